/*
 * Robolectric tests that follow a call from the alarm firing through LightScreen to
 * IncomingCallsActivity, then drive the answer slider. A default ringtone is registered before
 * each test so MediaPlayer.create succeeds and mRingPlayer is non-null. The drag helper sends
 * down, move and up to AnswerCallView's handle with a frame drawn in between; a 120 px drag either
 * way decides the call, a 30 px one decides nothing.
 */
package com.jalmevel.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gamex.think.R;
import com.jalmevel.fakecall.data.SettingsValus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The armed call rings, and is answered or declined with the slider. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneHasRingtone() {
		// Robolectric's MediaPlayer only prepares data sources it was told about; this registers
		// the default ringtone URI with a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private IncomingCallsActivity incomingCall() {
		return Robolectric.buildActivity(IncomingCallsActivity.class).setup().get();
	}

	/** Drags the slider's handle by dx, letting the screen draw frames as a phone would. */
	private void drag(IncomingCallsActivity activity, int dx) {
		ViewGroup answerCallView = (ViewGroup) activity.findViewById(R.id.answer_call_view);
		// The handle is found by position, the first child of AnswerCallView's third child, so
		// reordering that layout breaks this lookup.
		View handle = ((ViewGroup) answerCallView.getChildAt(2)).getChildAt(0);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float y = handle.getTop() + handle.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// All three events share the same downTime, which marks them as one gesture.
		answerCallView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		answerCallView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		// Lets posted callbacks and animations run for 400 ms of looper time before the frame is
		// drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		View screen = activity.getWindow().getDecorView();
		// Drawing the whole window to an off-screen bitmap runs the views' drawing, as a phone's
		// frame would, before the release is sent.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		answerCallView.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void alarmOpensRingingCallWithStoredCaller() throws Exception {
		SettingsValus.setValusString(app, "CALL_NAME", "Ann");
		SettingsValus.setValusString(app, "CALL_NUMBER", "555-0001");
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first shortcut row arms the alarm through MainActivity, as a user would.
		settings.findViewById(R.id.mian_shortcut_time_1).performClick();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Sending the recorded PendingIntent delivers the broadcast, which the looper idle then
		// hands to AlarmReceiver.
		shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, SettingsValus.getValusLong(app, "CALL_TIME", 0));
		Intent lightIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(LightScreen.class.getName(), lightIntent.getComponent().getClassName());

		// Robolectric only records started activities, so each step is built by hand from the
		// recorded intent.
		LightScreen light = Robolectric.buildActivity(LightScreen.class, lightIntent).setup().get();
		// The test expects LightScreen to have finished and started the call screen within 100 ms
		// of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(light.isFinishing());
		Intent callIntent = shadowOf(light).getNextStartedActivity();
		assertEquals(IncomingCallsActivity.class.getName(), callIntent.getComponent().getClassName());

		IncomingCallsActivity call = Robolectric.buildActivity(IncomingCallsActivity.class, callIntent).setup().get();
		assertEquals("Ann", ((TextView) call.findViewById(R.id.incoming_call_name)).getText().toString());
		assertEquals("555-0001", ((TextView) call.findViewById(R.id.incoming_call_number)).getText().toString());
		assertTrue(call.mRingPlayer.isPlaying());
	}

	@Test
	public void dragRightAnswers() {
		IncomingCallsActivity call = incomingCall();
		drag(call, 120);
		assertFalse(call.mRingPlayer.isPlaying());
		// After answering, the handle's container is GONE.
		assertEquals(View.GONE, ((ViewGroup) call.findViewById(R.id.answer_call_view)).getChildAt(2).getVisibility());
		View endCall = call.findViewById(R.id.end_call);
		assertEquals(View.VISIBLE, endCall.getVisibility());
		endCall.performClick();
		assertTrue(call.isFinishing());
	}

	@Test
	public void dragLeftDeclines() {
		IncomingCallsActivity call = incomingCall();
		drag(call, -120);
		assertFalse(call.mRingPlayer.isPlaying());
		assertTrue(call.isFinishing());
	}

	@Test
	public void shortDragDoesNothing() {
		IncomingCallsActivity call = incomingCall();
		// 30 px reaches neither decision, so the ring goes on and end-call stays hidden.
		drag(call, 30);
		assertTrue(call.mRingPlayer.isPlaying());
		assertFalse(call.isFinishing());
		assertEquals(View.GONE, call.findViewById(R.id.end_call).getVisibility());
	}
}
