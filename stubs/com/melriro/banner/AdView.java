package com.melriro.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner: an empty view of the banner's height. It shows no ad.
 */
public class AdView extends View {

	public AdView(Context context, AdSize adSize) {
		super(context);
		setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
	}
}
