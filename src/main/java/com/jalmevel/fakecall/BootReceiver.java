/*
 * Runs after the device finishes booting. It restarts the shake-detection service when
 * START_FAKE_CALL is on, which is the default. It also re-arms the fake-call alarm from the stored
 * CALL_TIME, using the same action and request code that MainActivity and ShakeService use.
 */
package com.jalmevel.fakecall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmevel.fakecall.data.SettingsValus;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
	
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			if (SettingsValus.getValusBoolean(context, "START_FAKE_CALL", true)) {
				Intent shakeIntent = new Intent(context, ShakeService.class);
				context.startService(shakeIntent);
			}
			long callTime = SettingsValus.getValusLong(context, "CALL_TIME", -1);
			Calendar calendar = Calendar.getInstance();
			// -1 means no call is scheduled, and a stored time that has already passed is not
			// armed again.
			if(-1 != callTime && calendar.getTimeInMillis() < callTime){
				AlarmManager am;  
		        Intent i;  
		        PendingIntent pi;  
		        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
		        i = new Intent("android.alarm.demo.action");  
		        pi = PendingIntent.getBroadcast(context, MainActivity.ALARMMANAGER_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);         
				am.set(AlarmManager.RTC_WAKEUP, callTime, pi);
			}
		}

	}

}
