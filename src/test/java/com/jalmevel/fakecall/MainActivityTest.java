/*
 * Tests of the settings screen: the prompt for a pending call, the shortcut rows and time picker
 * that arm the alarm, the on/off switch and the shake-time spinner. Each test builds MainActivity
 * fresh and reads results back from stored settings, the shadow AlarmManager and the started or
 * stopped services. Times are compared within 3 s because the code and the test read the clock
 * separately.
 */
package com.jalmevel.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gamex.think.R;
import com.jalmevel.fakecall.data.SettingsValus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The settings screen and its controls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records alarms instead of scheduling them; getNextScheduledAlarm gives null when
	 * none is recorded.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String prompt(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.mian_prompt_text)).getText().toString();
	}

	/**
	 * The expected prompt: the app's prompt_text format filled with the time as month-day
	 * hour:minute:second in the default time zone.
	 */
	static String promptFor(long time) {
		return String.format(RuntimeEnvironment.getApplication().getString(R.string.prompt_text), new SimpleDateFormat("MM-dd HH:mm:ss").format(time));
	}

	private static long now() {
		return Calendar.getInstance().getTimeInMillis();
	}

	private static void assertNear(long expected, long actual) {
		assertTrue("expected about " + expected + ", was " + actual, Math.abs(expected - actual) < 3000);
	}

	@Test
	public void startShowsPendingCallCountsAndStartsShakeService() {
		// One minute ahead, so the call is still pending when the screen opens.
		long callTime = now() + 60000;
		SettingsValus.setValusLong(app, "CALL_TIME", callTime);
		MainActivity activity = start();
		assertEquals(promptFor(callTime), prompt(activity));
		assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Robolectric starts each test with empty preferences, so one start gives a count of 1.
		assertEquals(1, SettingsValus.getValusInt(app, AppCount.APP_COUNT, 0));
	}

	@Test
	public void shortcutRowArmsCallAtItsDelay() {
		// Starts with the switch off, to show that a shortcut also turns it on.
		SettingsValus.setValusBoolean(app, "START_FAKE_CALL", false);
		MainActivity activity = start();
		activity.findViewById(R.id.mian_shortcut_time_2).performClick();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Row 2 is five minutes: 300000 ms after now.
		assertNear(now() + 5 * 60 * 1000, alarm.triggerAtTime);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals("android.alarm.demo.action", shadowOf(alarm.operation).getSavedIntent().getAction());
		// The request code matters because a PendingIntent to cancel must match on it.
		assertEquals(MainActivity.ALARMMANAGER_ID, shadowOf(alarm.operation).getRequestCode());
		assertEquals(alarm.triggerAtTime, SettingsValus.getValusLong(app, "CALL_TIME", -1));
		assertEquals(promptFor(alarm.triggerAtTime), prompt(activity));
		assertTrue(SettingsValus.getValusBoolean(app, "START_FAKE_CALL", false));
	}

	@Test
	public void earlierPickedTimeLandsTomorrow() {
		MainActivity activity = start();
		activity.findViewById(R.id.time_for_call).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar earlier = Calendar.getInstance();
		// A time one minute past; the picker keeps only hour and minute.
		earlier.add(Calendar.MINUTE, -1);
		dialog.updateTime(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
		dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// Picking 10:59 at 11:00 schedules 10:59 the next day, 86400000 ms after today's 10:59.
		assertNear(earlier.getTimeInMillis() + 24 * 60 * 60 * 1000, alarms.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void switchOffCancelsCallAndRowTapTurnsItOn() {
		MainActivity activity = start();
		activity.findViewById(R.id.mian_shortcut_time_3).performClick();
		// Clears the start made in onCreate, so the check after the row tap sees only that tap's
		// start.
		shadowOf(app).clearStartedServices();
		View slipSwitch = activity.findViewById(R.id.start_fake_call_switch);
		long down = SystemClock.uptimeMillis();
		// Down, move and up; the switch flips on the up alone, here from on to off.
		slipSwitch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 70, 20, 0));
		slipSwitch.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 30, 20, 0));
		slipSwitch.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 10, 20, 0));
		assertFalse(SettingsValus.getValusBoolean(app, "START_FAKE_CALL", true));
		assertEquals(-1, SettingsValus.getValusLong(app, "CALL_TIME", 0));
		assertNull(alarms.getNextScheduledAlarm());
		// An empty prompt shows no call is pending.
		assertEquals("", prompt(activity));
		assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// Tapping the row around the switch turns it back on and restarts ShakeService.
		activity.findViewById(R.id.start_fake_call).performClick();
		assertTrue(SettingsValus.getValusBoolean(app, "START_FAKE_CALL", false));
		assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void spinnerChoiceStoresShakeTime() {
		MainActivity activity = start();
		activity.findViewById(R.id.scan_count).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, dialog.getListView().getAdapter().getCount());
		// Index 3 is stored as SHAKE_TIME 3; the read's default of 1 differs, so a missing write
		// would fail.
		shadowOf(dialog).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, SettingsValus.getValusInt(app, "SHAKE_TIME", 1));
		// The dialog dismissed itself after the item click.
		assertFalse(dialog.isShowing());
	}
}
