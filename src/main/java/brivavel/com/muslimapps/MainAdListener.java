/*
 * Ad callback that tells MainActivity to show its interstitial once the ad has loaded.
 */
package brivavel.com.muslimapps;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener{
	final MainActivity activity;
	
	MainAdListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onAdLoaded() {
		activity.showInterstitialIfLoaded();
	}
}
