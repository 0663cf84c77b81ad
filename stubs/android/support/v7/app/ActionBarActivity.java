package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's ActionBarActivity (not served by any registry here): a support-v4
 * FragmentActivity whose support action bar wraps the framework action bar of its theme.
 */
public class ActionBarActivity extends FragmentActivity {

	/** Null when the theme gives the window no action bar, as the framework's getActionBar(). */
	public ActionBar getSupportActionBar() {
		android.app.ActionBar bar = getActionBar();
		return bar == null ? null : new ActionBar(bar);
	}
}
