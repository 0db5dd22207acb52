/*
 * Tests ShakeService and boot handling: a strong accelerometer change arms the call SHAKE_TIME
 * minutes ahead, a gentle one does nothing, and on boot the service restarts and a future call is
 * armed again, while with the switch off and a past time neither happens. The move helper starts
 * the service, then feeds two readings through the shadow SensorManager.
 */
package com.jalmevel.fakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.gamex.think.R;

import com.jalmevel.fakecall.data.SettingsValus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;

/** A shake arms the call; a reboot restores the service and the pending call. */
@RunWith(RobolectricTestRunner.class)
public class ShakeServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	/**
	 * A sensor the shadow SensorManager can list and send events for.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ShadowSensorManager sensors;

	@Before
	public void setUp() {
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// The service can only register for an accelerometer the shadow manager lists.
		sensors.addSensor(accelerometer);
	}

	/** Two accelerometer samples 150 ms apart (ShakeService reads the real clock), the second moved by delta on the x axis. */
	private void move(float delta) throws InterruptedException {
		// create registers the listener; startCommand passes flags 0 and start id 1.
		Robolectric.buildService(ShakeService.class).create().startCommand(0, 1);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		Thread.sleep(150);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { delta, 0, 9.8f }).build());
	}

	@Test
	public void shakeArmsCallAfterShakeTime() throws InterruptedException {
		// 2 is taken as minutes: the alarm lands two minutes from now.
		SettingsValus.setValusInt(app, "SHAKE_TIME", 2);
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A jump of 40 on x counts as a shake.
		move(40);
		// Runs the posted update that refreshes the open settings screen.
		shadowOf(Looper.getMainLooper()).idle();
		long twoMinutes = Calendar.getInstance().getTimeInMillis() + 2 * 60 * 1000;
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(Math.abs(twoMinutes - alarm.triggerAtTime) < 3000);
		assertEquals("android.alarm.demo.action", shadowOf(alarm.operation).getSavedIntent().getAction());
		assertEquals(alarm.triggerAtTime, SettingsValus.getValusLong(app, "CALL_TIME", -1));
		// DATE_UPDATE refreshes the open settings screen.
		String prompt = ((TextView) settings.findViewById(R.id.mian_prompt_text)).getText().toString();
		assertEquals(MainActivityTest.promptFor(alarm.triggerAtTime), prompt);
	}

	@Test
	public void gentleMoveArmsNothing() throws InterruptedException {
		// A change of 5 on x arms nothing.
		move(5);
		assertNull(alarms.peekNextScheduledAlarm());
		// The default -1 shows the value was never written.
		assertEquals(-1, SettingsValus.getValusLong(app, "CALL_TIME", -1));
	}

	@Test
	public void bootRestartsServiceAndRearmsFutureCall() {
		long callTime = Calendar.getInstance().getTimeInMillis() + 60000;
		SettingsValus.setValusLong(app, "CALL_TIME", callTime);
		// The boot broadcast reaches the app's boot receiver through the manifest.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The alarm is set again for the stored time, unchanged.
		assertEquals(callTime, alarms.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void bootLeavesPastCallAndStoppedServiceAlone() {
		// Both are set here, switch off and a time a minute past, so the test cannot tell which
		// one stops each step.
		SettingsValus.setValusBoolean(app, "START_FAKE_CALL", false);
		SettingsValus.setValusLong(app, "CALL_TIME", Calendar.getInstance().getTimeInMillis() - 60000);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
