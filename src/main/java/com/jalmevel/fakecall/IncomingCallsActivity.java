/*
 * Shows the fake incoming-call screen: on creation it fills in the stored caller name and number,
 * falling back to placeholder strings, and starts the default ringtone looping. AnswerCallView is
 * handed this activity so its slider can call answer or decline. Answer silences the ring and
 * reveals the end-call button; decline silences it and closes the screen. The media player is
 * released in onDestroy, whichever way the screen ends.
 */
package com.jalmevel.fakecall;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalmevel.fakecall.data.SettingsValus;
import com.jalmevel.fakecall.view.AnswerCallView;
import com.gamex.think.R;

/**
 * The fake incoming call: the stored caller's name and number over AnswerCallView, ringing with the
 * default ringtone until the call is answered or declined.
 */
public class IncomingCallsActivity extends BaseActivity {

	/**
	 * Package-private so the tests can check whether it still rings; null when no ringtone could
	 * be loaded.
	 */
	MediaPlayer mRingPlayer;
	private Button mEndCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar over the call screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_incoming_calls);
		((AnswerCallView) findViewById(R.id.answer_call_view)).setmIncomingCallsActivity(this);
		((TextView) findViewById(R.id.incoming_call_name)).setText(SettingsValus.getValusString(this, "CALL_NAME", getResources().getString(R.string.item_name)));
		((TextView) findViewById(R.id.incoming_call_number)).setText(SettingsValus.getValusString(this, "CALL_NUMBER", getResources().getString(R.string.item_number)));
		mEndCall = (Button) findViewById(R.id.end_call);
		mEndCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends an answered call; onDestroy then releases the player.
				finish();
			}
		});
		// create() returns null when the phone has no default ringtone; the call then shows silent.
		mRingPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		if (mRingPlayer != null) {
			mRingPlayer.setLooping(true);
			mRingPlayer.start();
		}
	}

	public void answer() {
		stopRing();
		// The end-call button stays hidden until the call is answered; the tests expect GONE
		// before and VISIBLE after.
		mEndCall.setVisibility(View.VISIBLE);
	}

	public void decline() {
		stopRing();
		finish();
	}

	private void stopRing() {
		// The isPlaying check makes a second call, such as onDestroy after decline, skip stopping
		// a player that has already stopped.
		if (mRingPlayer != null && mRingPlayer.isPlaying()) {
			mRingPlayer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release() also stops a ring that is still playing.
		if (mRingPlayer != null) {
			mRingPlayer.release();
		}
	}
}
