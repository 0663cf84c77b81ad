package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: told when the stand-in InterstitialAd has loaded.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
