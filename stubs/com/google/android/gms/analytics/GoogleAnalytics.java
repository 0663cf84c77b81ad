/*
 * Logs activity reports and builds trackers from only the configuration's ga_trackingId entry,
 * ignoring its other settings; unlike Google Analytics, nothing is ever sent.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

/**
 * Stand-in for Google Analytics (an analytics service, not rebuilt here): trackers and activity
 * reports go to android.util.Log; nothing is sent.
 */
public class GoogleAnalytics {
	static final String TAG = "Analytics";

	private static GoogleAnalytics instance;

	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics(context);
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** Reads the tracking id from the configuration's {@code <string name="ga_trackingId">}. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try {
			for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG
						&& "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					trackingId = parser.nextText();
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "tracker configuration not read", e);
		} finally {
			parser.close();
		}
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
