/*
 * Passes each call straight to the wrapped framework action bar, with no appcompat handling of its
 * own.
 */
package android.support.v7.app;

/**
 * Stand-in for appcompat-v7's ActionBar: the members the app calls, each handed on to the
 * framework's android.app.ActionBar.
 */
public class ActionBar {
	public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setLogo(int resId) {
		bar.setLogo(resId);
	}

	public void setDisplayUseLogoEnabled(boolean useLogo) {
		bar.setDisplayUseLogoEnabled(useLogo);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		bar.setDisplayShowHomeEnabled(showHome);
	}

	public void setDisplayOptions(int options, int mask) {
		bar.setDisplayOptions(options, mask);
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
