/*
 * Static helpers: a short toast, and a conversion from dp to pixels that reads the density from
 * the context's display metrics.
 */
package com.rennonex.sensi;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Converts dp to pixels using the display density: 10 at density 2.0 gives 20.0.
	 */
	public static float getDip(Context _context, int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, _context.getResources().getDisplayMetrics());
	}
}
