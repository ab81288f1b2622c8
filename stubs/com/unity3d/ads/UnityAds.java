/*
 * Stand-in for the Unity Ads service, which no registry serves here. It shows no ad: each call
 * writes one log line naming what the app asked for and reports success to its listener.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UnityAds {
	
	private static final String TAG = "UnityAds";
	
	public enum UnityAdsInitializationError {}
	
	public enum UnityAdsLoadError {}
	
	public enum UnityAdsShowError {}
	
	public enum UnityAdsShowCompletionState { COMPLETED }
	
	/**
	 * Answers at once on the caller's thread and never fails, unlike Unity Ads, which reports back
	 * later.
	 */
	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		Log.i(TAG, "initialize " + gameId);
		listener.onInitializationComplete();
	}
	
	public static void load(String placementId, IUnityAdsLoadListener listener) {
		Log.i(TAG, "load " + placementId);
		listener.onUnityAdsAdLoaded(placementId);
	}
	
	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		Log.i(TAG, "show " + placementId);
		listener.onUnityAdsShowStart(placementId);
		listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
	}
}
