/*
 * WebView client that, after each zoom change, schedules WidthRecalcRunnable 100 ms later, unless
 * the recalculating flag is set.
 */
package brivavel.com.muslimapps;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScaleChangeWebViewClient extends WebViewClient {
	boolean recalculating=false;
	
	@Override
	public void onScaleChanged(WebView webView, float oldScale, float newScale) {
		if (!recalculating) {
			webView.postDelayed(new WidthRecalcRunnable(this, webView), 100L);
		}
	}
}
