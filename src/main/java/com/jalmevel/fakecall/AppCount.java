/*
 * Keeps a running count of app starts in stored settings: each connect reads the count, 0 when
 * unset, and writes it back plus one.
 */
package com.jalmevel.fakecall;

import android.content.Context;

import com.jalmevel.fakecall.data.SettingsValus;

/**
 * Counts the app's starts in the "data" preferences under APP_COUNT.
 */
public class AppCount {

	public static final String APP_COUNT = "APP_COUNT";

	public static void connect(Context context) {
		SettingsValus.setValusInt(context, APP_COUNT, SettingsValus.getValusInt(context, APP_COUNT, 0) + 1);
	}
}
