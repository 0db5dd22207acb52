package com.melriro;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point. There is no ad server, so init has nothing to set up.
 */
public class YoumiAdManager {

	private static YoumiAdManager sInstance;

	public static synchronized YoumiAdManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new YoumiAdManager();
		}
		return sInstance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
