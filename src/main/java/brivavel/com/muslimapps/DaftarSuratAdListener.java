/*
 * Ad callback that asks DaftarSuratActivity to show its interstitial as soon as an ad finishes
 * loading.
 */
package brivavel.com.muslimapps;

import com.google.android.gms.ads.AdListener;

class DaftarSuratAdListener extends AdListener{
	final DaftarSuratActivity activity;
	
	DaftarSuratAdListener(DaftarSuratActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onAdLoaded() {
		activity.showInterstitialIfLoaded();
	}
}
