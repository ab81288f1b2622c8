/*
 * Stand-in for appcompat's AppCompatActivity, which is served only as an AAR that Maven puts on no
 * class path. The screen uses only Activity's own members, so this is a plain Activity.
 */
package androidx.appcompat.app;

/**
 * Adds nothing to Activity here, unlike AndroidX's, which requires an AppCompat theme.
 */
public class AppCompatActivity extends android.app.Activity {
}
