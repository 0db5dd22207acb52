/*
 * Starts the app as the phone's launcher would, inside Robolectric, and prints what the first
 * screen shows. It gets the launch intent from the package manager, loads that activity class by
 * name, builds it through setup (create, start, resume, visible), drains the main looper so posted
 * work finishes, then walks the window's view tree.
 */
package com.jalmevel.fakecall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the phone launcher's part under Robolectric. It starts the manifest's
 * MAIN/LAUNCHER activity, lets the main looper run and prints what the screen shows. Not named
 * like a test, so `mvn test` leaves it out; `mvn -q test -Dtest=AppLauncher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// getLaunchIntentForPackage gives null when the manifest has no MAIN/LAUNCHER activity, so
		// this line fails with NullPointerException then.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + launcher.getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden views and their whole subtrees are skipped; isShown is false also when any parent
		// is hidden.
		if (!view.isShown()) {
			return;
		}
		// TextView subclasses such as Button and EditText print their text; other leaf views print
		// only their class name.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else {
			System.out.println("  [" + view.getClass().getSimpleName() + "]");
		}
	}
}
