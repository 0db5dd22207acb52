/*
 * Base activity that removes the window title bar for every screen built on it.
 */
package com.jalmevel.fakecall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's screens. Each screen draws its own title row, so the window title is dropped.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; subclasses call super.onCreate
		// first, so this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
