package com.melriro.spot;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's spot (interstitial) manager. No ad is fetched or shown; loading runs
 * the SDK's own uploaders, which send the records stored earlier.
 */
public class SpotManager {

	static boolean isShowing;
	private static SpotManager sInstance;
	private final Context mContext;

	private SpotManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized SpotManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SpotManager(context);
		}
		return sInstance;
	}

	public void loadSpotAds() {
		new Thread(new ShowDataUploader(mContext)).start();
		new Thread(new ClickDataUploader(mContext)).start();
	}

	public void showSpotAds(Activity activity) {
	}

	static void updateSpot(SpotManager manager, boolean wasShowing, boolean showing) {
		isShowing = showing;
	}

	static void handleSpot(SpotManager manager, int position) {
	}
}
