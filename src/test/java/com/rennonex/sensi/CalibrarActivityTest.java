/*
 * Exercises CalibrarActivity, the screen the launcher resolves to, through its views and a few
 * public helpers, with a fresh activity from startApp before every test. The flow under test runs
 * in a fixed order. Start shows an explanation, and the understood button counts down. Its tap
 * reveals the first of four prompts. Each tap shows when its prompt appeared, when it was tapped
 * and the delay, then reveals the next prompt. The fourth tap starts a colour run that ends in an
 * interstitial and closes the screen. tap and firstThreePrompts replay that order, since a prompt
 * shows only after the one before it.
 */
package com.rennonex.sensi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalibrarActivityTest {

	private CalibrarActivity activity;

	@Before
	public void startApp() throws Exception {
		activity = (CalibrarActivity) App.start();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Robolectric records the asset path that a Typeface came from as its family name, so the font
	 * is told by its file.
	 */
	private static String family(Typeface typeface) {
		return shadowOf(typeface).getFontDescription().getFamilyName();
	}

	/**
	 * Returns eight radii, an x and y pair per corner, with only the chosen corner at 30:
	 * corner(2) sets radii[4] and radii[5].
	 */
	private static float[] corner(int index) {
		float[] radii = new float[8];
		radii[2 * index] = 30;
		radii[2 * index + 1] = 30;
		return radii;
	}

	@Test
	public void openStylesTheScreen() throws Exception {
		assertEquals(0xFF252525, activity.getWindow().getStatusBarColor());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
		assertTrue(view(R.id.linear3).getClipToOutline());
		int[] tiles = {R.id.ca1, R.id.ca2, R.id.ca3, R.id.ca4};
		int[] colours = {0xFFF92740, 0xFF00BE68, 0xFF201F27, 0xFF1057F1};
		// GradientDrawable's corner order: top-left, top-right, bottom-right, bottom-left.
		int[] corners = {0, 1, 3, 2};
		// With corners {0, 1, 3, 2}, ca1 rounds its top-left, ca2 its top-right, ca3 its
		// bottom-left and ca4 its bottom-right.
		for (int i = 0; i < 4; i++) {
			GradientDrawable tile = (GradientDrawable) view(tiles[i]).getBackground();
			assertEquals(colours[i], tile.getColor().getDefaultColor());
			assertArrayEquals(corner(corners[i]), tile.getCornerRadii(), 0);
		}
		assertEquals("fonts/montserratregular.ttf", family(text(R.id.textview1).getTypeface()));
		assertEquals("fonts/montserratmedium.ttf", family(text(R.id.button1).getTypeface()));
		assertEquals("fonts/montserratbold.ttf", family(text(R.id.ca1_results1).getTypeface()));
		assertTrue(view(R.id.imageview1).getAnimation() instanceof AlphaAnimation);
		float rotation = view(R.id.imageview1).getRotation();
		// The rotation must grow within a second, so the spin runs as work on the main looper that
		// waitUntil idles.
		App.waitUntil(() -> view(R.id.imageview1).getRotation() > rotation, 1000);
		assertFalse(shown(R.id.linear9));
		for (int id : new int[] {R.id.ca1_toque, R.id.ca2_toque, R.id.ca3_toque, R.id.ca4_toque, R.id.ca1_results, R.id.ca2_results, R.id.ca3_results, R.id.ca4_results}) {
			assertEquals(View.GONE, view(id).getVisibility());
		}
		// Starts at half alpha; startCountsDownOnUnderstood expects 1 once the button is enabled.
		assertEquals(0.5f, view(R.id.buttonentendido).getAlpha(), 0);
	}

	@Test
	public void fontWithNoAssetShowsErrorAndChangesNothing() {
		Typeface before = text(R.id.textview1).getTypeface();
		// No asset of that name exists, so loading fails.
		activity._changeActivityFont("nosuchfont");
		assertEquals("Error Loading Font", ShadowToast.getTextOfLatestToast());
		// assertSame checks for the very same Typeface object, so the view was given no other
		// font.
		assertSame(before, text(R.id.textview1).getTypeface());
	}

	@Test
	public void backArrowClosesTheScreen() throws Exception {
		view(R.id.imageview2).performClick();
		assertTrue(activity.isFinishing());
		App.destroy();
		App.runFor(100);
		// Sampled after destroy and compared 300 ms later: the spin must stop along with the
		// activity.
		float rotation = view(R.id.imageview1).getRotation();
		App.runFor(300);
		assertEquals(rotation, view(R.id.imageview1).getRotation(), 0);
	}

	@Test
	public void startCountsDownOnUnderstood() throws Exception {
		Button understood = activity.findViewById(R.id.buttonentendido);
		view(R.id.button1).performClick();
		long tapped = System.currentTimeMillis();
		// Start shows the explanation without the loading panel and leaves both buttons disabled.
		assertTrue(shown(R.id.linear9) && shown(R.id.explicacao) && !shown(R.id.carrecando));
		assertFalse(view(R.id.button1).isEnabled() || understood.isEnabled());
		List<String> seen = new ArrayList<>();
		App.waitUntil(() -> {
			String label = understood.getText().toString();
			// Records a label only when it differs from the last one recorded, so seen holds each
			// label once in the order shown; the starting ENTENDIDO is not recorded.
			if (!label.equals(seen.isEmpty() ? "ENTENDIDO" : seen.get(seen.size() - 1))) {
				seen.add(label);
			}
			return understood.isEnabled();
		}, 9000);
		long elapsed = System.currentTimeMillis() - tapped;
		assertEquals(Arrays.asList("ENTENDIDO (5s)", "ENTENDIDO (4s)", "ENTENDIDO (3s)", "ENTENDIDO (2s)", "ENTENDIDO (1s)", "ENTENDIDO"), seen);
		// Six labels about a second apart put the enable near 6 s; the upper bound leaves 2 s for
		// polling.
		assertTrue("enabled after " + elapsed + " ms", elapsed >= 6000 && elapsed < 8000);
		assertEquals(1f, understood.getAlpha(), 0);
	}

	/** Taps "understood" and waits for the first prompt, as a user does after the countdown. */
	private long understood() throws Exception {
		view(R.id.buttonentendido).performClick();
		long tapped = System.currentTimeMillis();
		App.waitUntil(() -> shown(R.id.ca1_toque), 3000);
		return System.currentTimeMillis() - tapped;
	}

	@Test
	public void understoodRevealsTheFirstPrompt() throws Exception {
		view(R.id.button1).performClick();
		// performClick runs the click listener even though the countdown still has this button
		// disabled, so the test skips the wait.
		view(R.id.buttonentendido).performClick();
		assertTrue(!shown(R.id.explicacao) && shown(R.id.carrecando));
		assertTrue(view(R.id.button1).getAnimation() instanceof AlphaAnimation);
		long elapsed = understood();
		// The first prompt shows no sooner than 1.4 s after the tap.
		assertTrue("revealed after " + elapsed + " ms", elapsed >= 1400);
		assertEquals(View.INVISIBLE, view(R.id.button1).getVisibility());
		assertFalse(shown(R.id.linear9));
	}

	/** Taps a shown prompt and checks the three results that it shows. */
	private void tap(int prompt, int results, int reveal, int delay, int second) {
		SimpleDateFormat seconds = new SimpleDateFormat("ss");
		// Sampling the seconds field before and after the click lets the check pass when the
		// second rolls over during it.
		String before = seconds.format(Calendar.getInstance().getTime());
		view(prompt).performClick();
		String after = seconds.format(Calendar.getInstance().getTime());
		assertEquals(View.GONE, view(prompt).getVisibility());
		assertTrue(shown(results) && shown(R.id.linear9));
		String revealed = text(reveal).getText().toString();
		String tappedAt = text(second).getText().toString();
		assertTrue(revealed.matches("[0-5][0-9]"));
		assertTrue(tappedAt.equals(before) || tappedAt.equals(after));
		// The delay is the tap second minus the reveal second, wrapped by adding 60: reveal 58 and
		// tap 01 give (1 - 58 + 60) % 60 = 3.
		assertEquals(String.valueOf((Integer.parseInt(tappedAt) - Integer.parseInt(revealed) + 60) % 60), text(delay).getText().toString());
	}

	/** Runs prompts 1 to 3; each next prompt shows after a 1 s pause. */
	private void firstThreePrompts() throws Exception {
		understood();
		// Each row holds the prompt, its results group, the reveal second, the delay, the tap
		// second and the prompt that shows next; tap reads columns 0 to 4.
		int[][] steps = {
				{R.id.ca1_toque, R.id.ca1_results, R.id.ca1_results1, R.id.ca1_results2, R.id.ca1_results3, R.id.ca2_toque},
				{R.id.ca2_toque, R.id.ca2_results, R.id.ca2_results1, R.id.ca2_results2, R.id.ca2_results3, R.id.ca3_toque},
				{R.id.ca3_toque, R.id.ca3_results, R.id.ca3_results1, R.id.ca3_results2, R.id.ca3_results3, R.id.ca4_toque}};
		for (int[] step : steps) {
			// Waiting 1.1 s after the reveal puts the tap at least one second field later, so
			// every delay is 1 or more.
			Thread.sleep(1100);
			App.idle();
			tap(step[0], step[1], step[2], step[3], step[4]);
			long tapped = System.currentTimeMillis();
			App.waitUntil(() -> shown(step[5]), 3000);
			// The next prompt must wait about a second after the tap; 900 ms leaves room for clock
			// steps.
			assertTrue(System.currentTimeMillis() - tapped >= 900);
			// linear9, shown by the tap, hides again once the next prompt appears.
			assertFalse(shown(R.id.linear9));
		}
	}

	@Test
	public void promptsShowRevealDelayAndTapSeconds() throws Exception {
		firstThreePrompts();
		assertTrue(Integer.parseInt(text(R.id.ca1_results2).getText().toString()) != 0);
	}

	@Test
	@Config(qualifiers = "ar-rEG")
	public void delayIsRightInArabicDigitsAndOverTheMinute() throws Exception {
		understood();
		Thread.sleep(1100);
		App.idle();
		// A clock that reaches second 58.3 when the second prompt shows, one second after this tap.
		long now = System.currentTimeMillis();
		// The offset is the gap, modulo one minute, between now + 1000 ms and second 58.3, so the
		// local clock shows second 58.3 at that instant.
		TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(58300 - (now + 1000), 60000L), "near the minute"));
		try {
			view(R.id.ca1_toque).performClick();
			// Under this locale the fields must still hold ASCII digits, as the patterns here and
			// the expected strings below require.
			assertTrue(text(R.id.ca1_results1).getText().toString().matches("[0-5][0-9]"));
			assertTrue(text(R.id.ca1_results3).getText().toString().matches("[0-5][0-9]"));
			// ca2 appears about a second after the tap, at local second 58, which becomes its
			// reveal second.
			App.waitUntil(() -> shown(R.id.ca2_toque), 3000);
			// Sleeping until now + 4000 ms puts the tap at local second 01.3, past the minute, so
			// the delay must wrap to 3.
			Thread.sleep(now + 4000 - System.currentTimeMillis());
			App.idle();
			view(R.id.ca2_toque).performClick();
			assertEquals("58", text(R.id.ca2_results1).getText().toString());
			assertEquals("01", text(R.id.ca2_results3).getText().toString());
			assertEquals("3", text(R.id.ca2_results2).getText().toString());
		} finally {
			// null restores the zone the JVM started with, so later tests see the usual clock.
			TimeZone.setDefault(null);
		}
	}

	@Test
	public void lastPromptRunsTheColoursThenTheInterstitialAndCloses() throws Exception {
		firstThreePrompts();
		tap(R.id.ca4_toque, R.id.ca4_results, R.id.ca4_results1, R.id.ca4_results2, R.id.ca4_results3);
		long tapped = System.currentTimeMillis();
		// linear2 hides no sooner than 2.9 s after the last tap.
		App.waitUntil(() -> !shown(R.id.linear2), 5000);
		assertTrue(System.currentTimeMillis() - tapped >= 2900);
		assertFalse(shown(R.id.linear8) || shown(R.id.linear9) || shown(R.id.linear1));
		// The run also switches the window to full screen with sticky immersive mode.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		// Back is ignored once the colour run has started.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		List<Integer> colours = new ArrayList<>();
		int start = ((ColorDrawable) view(R.id.vscroll1).getBackground()).getColor();
		App.waitUntil(() -> {
			int colour = ((ColorDrawable) view(R.id.vscroll1).getBackground()).getColor();
			// Records each background colour that differs from the last one seen, starting from
			// the colour before the run.
			if (colour != (colours.isEmpty() ? start : colours.get(colours.size() - 1))) {
				colours.add(colour);
			}
			return activity.isFinishing();
		}, 10000);
		// Nineteen colours in this order, ending on black, before the screen finishes.
		assertEquals(Arrays.asList(0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
				0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF5722,
				0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000), colours);
		// From the last tap to finishing takes at least 8.9 s.
		assertTrue(System.currentTimeMillis() - tapped >= 8900);
		assertEquals("Tela calibrada com sucesso!", ShadowToast.getTextOfLatestToast());
		List<String> ads = new ArrayList<>();
		// The UnityAds stub logs one line per call under the tag UnityAds, so the ad calls are
		// read back from the log in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityAds")) {
			ads.add(item.msg);
		}
		assertEquals(Arrays.asList("initialize YOUR_UNITY_GAME_ID", "load Interstitial_Android", "show Interstitial_Android"), ads);
	}

	@Test
	public void backClosesTheScreenBeforeTheColourRun() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * xhdpi is density 2.0, so 10 dp gives 20 px and a 400 by 700 dp screen measures 800 by 1400
	 * px.
	 */
	@Test
	@Config(qualifiers = "w400dp-h700dp-xhdpi")
	public void helperCalls() {
		activity.showMessage("oi");
		assertEquals("oi", ShadowToast.getTextOfLatestToast());
		assertEquals(20f, activity.getDip(10), 0);
		assertEquals(20f, ((GradientDrawable) view(R.id.linearexplicacao).getBackground()).getCornerRadii()[0], 0);
		assertEquals(800, activity.getDisplayWidthPixels());
		assertEquals(1400, activity.getDisplayHeightPixels());
		// 16 px at density 2 is 8 dp from the left edge.
		assertEquals(16, activity.getLocationX(view(R.id.imageview2)));
		// linear1 starts right where linear8 ends, so the gap between their y positions is
		// linear8's height.
		assertEquals(view(R.id.linear8).getHeight(), activity.getLocationY(view(R.id.linear1)) - activity.getLocationY(view(R.id.linear8)));
		Set<Integer> drawn = new HashSet<>();
		// 200 draws make every value of the inclusive range 1 to 3 appear; a reversed range such
		// as (5, 4) throws.
		for (int i = 0; i < 200; i++) {
			drawn.add(activity.getRandom(1, 3));
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), drawn);
		assertThrows(IllegalArgumentException.class, () -> activity.getRandom(5, 4));
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Checks 2, 0 and 1, then unchecks 1, so the result is positions 0 and 2, as doubles in
		// ascending order.
		list.setItemChecked(2, true);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		list.setItemChecked(1, false);
		assertEquals(Arrays.asList(0d, 2d), activity.getCheckedItemPositionsToArray(list));
	}
}
