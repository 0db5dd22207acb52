package com.melriro.util.log;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger: debug lines go to the Android log.
 */
public class LogUtil {

	public static void debug(String msg) {
		Log.d("melriro", msg);
	}
}
