package com.melriro.net.report;

import android.content.Context;

/**
 * Stand-in for the ad SDK's report sender. There is no report server here: nothing is sent and no
 * answer comes back (null), so the callers keep their records.
 */
public class ReportSender {

	public static String sendShowData(Context context, String data) {
		return null;
	}

	public static String sendClickData(Context context, String data) {
		return null;
	}
}
