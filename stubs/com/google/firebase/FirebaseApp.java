/*
 * Stand-in for Firebase, whose service can't be had here: initializeApp is all that the app calls,
 * and it connects to nothing.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	
	public static FirebaseApp initializeApp(Context context) {
		// Returns a new object on each call, unlike Firebase, which keeps one default app.
		return new FirebaseApp();
	}
}
