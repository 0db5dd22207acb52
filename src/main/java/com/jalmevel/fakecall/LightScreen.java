/*
 * Wakes the display for the fake call and shows over the lock screen, dismissing the keyguard. It
 * then finishes itself and opens IncomingCallsActivity in a new task with a custom transition. The
 * boolean extra under SCREEN_OFF picks the path. When it is false, the screen is also turned on
 * and kept on, and the hand-off waits 100 ms. When it is true, the hand-off happens at once.
 */
package com.jalmevel.fakecall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.gamex.think.R;

@SuppressLint("NewApi")
public class LightScreen extends Activity {

	/**
	 * Intent extra key. A missing extra reads as false, which takes the screen-waking, delayed
	 * path.
	 */
	protected static final String SCREEN_OFF = "screen_off";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		boolean isScreenOff = getIntent().getBooleanExtra(SCREEN_OFF, false);
		if (!isScreenOff) {
			win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		if (!isScreenOff) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
					Intent incomingCallIntent = new Intent(LightScreen.this, IncomingCallsActivity.class);
					incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(incomingCallIntent);
					overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
				}
			}, 100);
		}else{
			finish();
			Intent incomingCallIntent = new Intent(LightScreen.this, IncomingCallsActivity.class);
			incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(incomingCallIntent);
			overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
		}
	}
}
