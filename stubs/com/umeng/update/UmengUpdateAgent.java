package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update-check SDK. There is no update server here, so no update is ever found
 * and nothing is shown.
 */
public class UmengUpdateAgent {

	/**
	 * Does nothing here; Umeng's real agent checks for an update online.
	 */
	public static void update(Context context) {
	}
}
