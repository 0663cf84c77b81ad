/*
 * Each screen is reached by turning an intent's component class name into an Activity class and
 * driving it through Robolectric's full setup. The main looper is advanced between the two screens
 * so that a start posted with a delay can fire. Native graphics mode lets the decor view draw into
 * a real bitmap.
 */
package brivavel.com.muslimapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone's launcher does, on Robolectric: the manifest's launcher activity,
 * then whatever screen shows once the splash's 3 s have passed. Prints that screen and its buttons
 * and writes it to target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(launch);
		// Idling runs the tasks posted for the next 3 s; without it the splash's delayed start
		// would not be recorded yet, and next would be null.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// When nothing was started, the launcher activity itself is printed and drawn.
		if (next != null) {
			activity = start(next);
		}
		System.out.println("Showing: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
		View root = activity.getWindow().getDecorView();
		printButtons(root);

		// The decor view has its laid-out size only after setup(); a zero width or height would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/start.png");
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// asSubclass makes a component that is not an Activity fail here with ClassCastException
		// rather than inside Robolectric.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Walks depth-first in child order, so labels print in the order the views sit in the tree.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
