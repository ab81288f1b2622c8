/*
 * Stand-in for the Unity Ads service's show options (see UnityAds): the app sets none.
 */
package com.unity3d.ads;

/**
 * Has no members here, unlike Unity Ads, whose options can carry settings.
 */
public class UnityAdsShowOptions {
}
