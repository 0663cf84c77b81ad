/*
 * Delayed task from ScaleChangeWebViewClient that runs the page's recalculateWidth() script and
 * then clears the client's recalculating flag; evaluateJavascript needs API 19.
 */
package brivavel.com.muslimapps;

import android.annotation.TargetApi;
import android.webkit.WebView;

class WidthRecalcRunnable implements Runnable {
	final ScaleChangeWebViewClient client;
	final WebView webView;
	
	WidthRecalcRunnable(ScaleChangeWebViewClient client, WebView webView){
		this.client=client;
		this.webView=webView;
	}
	
	@Override
	@TargetApi(19)
	public void run() {
		webView.evaluateJavascript("recalculateWidth();", null);
		client.recalculating=false;
	}
}
