/*
 * Runs when the armed fake-call alarm fires: it clears the pending call time, then starts
 * LightScreen, the first step toward the ringing call screen.
 */
package com.jalmevel.fakecall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmevel.fakecall.data.SettingsValus;

/**
 * Receives the fake call alarm ("android.alarm.demo.action"). The call is no longer pending, so
 * CALL_TIME is stored as -1, and LightScreen lights the screen and opens IncomingCallsActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SettingsValus.setValusLong(context, "CALL_TIME", -1);
		Intent lightIntent = new Intent(context, LightScreen.class);
		// The context here is not an activity, so the started screen needs a new task; without
		// this flag startActivity from a receiver context fails.
		lightIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(lightIntent);
	}
}
