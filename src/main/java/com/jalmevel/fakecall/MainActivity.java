/*
 * Main settings screen for the fake call. The user can schedule a call with three shortcut delays
 * or a time picker, switch the feature on or off, choose the shake delay and open the contact
 * chooser. Scheduling goes through addAlarmManager and cancelling through removeAlarmManager,
 * which keep the armed alarm, the stored CALL_TIME and START_FAKE_CALL values, the switch and the
 * prompt text in step. ShakeService uses the same alarm identity and stored keys, and broadcasts
 * DATE_UPDATE after it schedules a call so that the prompt here is refreshed.
 */
package com.jalmevel.fakecall;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalmevel.fakecall.data.SettingsValus;
import com.jalmevel.fakecall.view.CustomerSpinner;
import com.jalmevel.fakecall.view.IPhoneSlipSwitch;
import com.gamex.think.R;
import com.melriro.YoumiAdManager;
import com.melriro.banner.AdSize;
import com.melriro.banner.AdView;
import com.melriro.spot.SpotManager;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends BaseActivity {

	/**
	 * Request code for every fake-call PendingIntent, shared with BootReceiver and ShakeService.
	 * Together with the shared action, it makes each newly set alarm replace the previous one
	 * instead of adding a second.
	 */
	public static final int ALARMMANAGER_ID = 800;

	private Dialog mGetTimeDialog = null;
	private TextView mPromptText;
	private TextView mMianShortcutTime1;
	private TextView mMianShortcutTime2;
	private TextView mMianShortcutTime3;

	private IPhoneSlipSwitch mStartFakeCall;
	private RelativeLayout mStartFakeCallR;

	private ArrayList<String> mShakeTimeList;
	private ArrayAdapter<String> mShakeTimeAdapter;
	private CustomerSpinner mShakeTimeSpinner;

	private RelativeLayout mContentForCall;
	private RelativeLayout mShakeSettingsCall;
	private RelativeLayout mTimeForCall;
	private TimePickerDialog.OnTimeSetListener mTimeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.update(this);
		YoumiAdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		SpotManager.getInstance(this).loadSpotAds();
		AppCount.connect(this);
		// Starts shake detection at launch when the stored flag is on. A flag that was never
		// stored counts as on.
		if (SettingsValus.getValusBoolean(this, "START_FAKE_CALL", true)) {
			Intent shakeIntent = new Intent(this, ShakeService.class);
			startService(shakeIntent);
		}
		// initView must run first, because initData and initEvent use the views and the spinner
		// list it creates.
		initView();
		initData();
		initEvent();

		// ShakeService broadcasts DATE_UPDATE after a shake schedules a call. The receiver is
		// unregistered in onDestroy.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DATE_UPDATE");
		registerReceiver(mDataBroadcastReceiver, intentFilter);
		AdView adView = new AdView(this, AdSize.SIZE_320x50);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adView);
	}

	/**
	 * Rebuilds the prompt from the stored CALL_TIME on each return, since ShakeService can store a
	 * new time while this screen is hidden. A value of -1 clears the prompt.
	 */
	protected void onResume() {
		super.onResume();
		SpotManager.getInstance(this).showSpotAds(this);
		long callTime = SettingsValus.getValusLong(this, "CALL_TIME", -1);
		if (-1 != callTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(callTime);
			mPromptText.setText("" + String.format(getResources().getString(R.string.prompt_text), new SimpleDateFormat("MM-dd HH:mm:ss").format(calendar.getTime())));
		} else {
			mPromptText.setText("");
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mDataBroadcastReceiver);
	}

	/**
	 * Same refresh as onResume, run when DATE_UPDATE arrives while the activity is alive.
	 */
	BroadcastReceiver mDataBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long callTime = SettingsValus.getValusLong(MainActivity.this, "CALL_TIME", -1);
			if (-1 != callTime) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(callTime);
				mPromptText.setText("" + String.format(getResources().getString(R.string.prompt_text), new SimpleDateFormat("MM-dd HH:mm:ss").format(calendar.getTime())));
			} else {
				mPromptText.setText("");
			}
		}
	};

	private void initView() {
		// prompt_text
		mPromptText = (TextView) findViewById(R.id.mian_prompt_text);
		// mian_shortcut_time
		mMianShortcutTime1 = (TextView) findViewById(R.id.mian_shortcut_time_1);
		mMianShortcutTime2 = (TextView) findViewById(R.id.mian_shortcut_time_2);
		mMianShortcutTime3 = (TextView) findViewById(R.id.mian_shortcut_time_3);
		// start_fake_call
		mStartFakeCall = (IPhoneSlipSwitch) findViewById(R.id.start_fake_call_switch);
		mStartFakeCallR = (RelativeLayout) findViewById(R.id.start_fake_call);
		// scan_count
		mShakeTimeList = new ArrayList<String>();
		mShakeTimeSpinner = (CustomerSpinner) findViewById(R.id.scan_count);
		mShakeTimeSpinner.setList(mShakeTimeList);
		mShakeTimeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mShakeTimeList);
		mShakeTimeSpinner.setAdapter(mShakeTimeAdapter);
		mShakeTimeList.clear();
		mShakeTimeList.add(getResources().getString(R.string.shake_time_1));
		mShakeTimeList.add(getResources().getString(R.string.shake_time_2));
		mShakeTimeList.add(getResources().getString(R.string.shake_time_3));
		mShakeTimeList.add(getResources().getString(R.string.shake_time_4));
		// content_for_call
		mContentForCall = (RelativeLayout) findViewById(R.id.content_for_call);
		// shake_settings_call
		mShakeSettingsCall = (RelativeLayout) findViewById(R.id.shake_settings_call);
		// time_for_call
		mTimeForCall = (RelativeLayout) findViewById(R.id.time_for_call);
		// Only year, month, day, hour and minute are set, so the picked time gets today's date and
		// keeps the current seconds and milliseconds. A time later than now is used as is, and an
		// earlier one moves to the next day. For example, picking 09:15 at 14:30:20 yields
		// tomorrow at 09:15:20. An exactly equal time is pushed one minute ahead.
		mTimeListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timerPicker, int hourOfDay, int minute) {
				Calendar calendar = Calendar.getInstance();
				Calendar userC = Calendar.getInstance();
				userC.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hourOfDay, minute);
				if (userC.getTimeInMillis() > calendar.getTimeInMillis()) {
					addAlarmManager(userC.getTimeInMillis());
				} else if (userC.getTimeInMillis() < calendar.getTimeInMillis()) {
					// 1000 * 60 * 60 * 24 is 86,400,000 ms. It is computed in int, well inside int
					// range, before being added to the long.
					addAlarmManager(userC.getTimeInMillis() + (1000 * 60 * 60 * 24));
				} else {
					addAlarmManager(userC.getTimeInMillis() + (1000 * 60 * 1));
				}
			}
		};
	}

	private void initData() {
		// start_fake_call
		mStartFakeCall.setImageResource(R.drawable.on_btn, R.drawable.off_btn,R.drawable.white_btn);
		mStartFakeCall.setSwitchState(SettingsValus.getValusBoolean(this, "START_FAKE_CALL", true));
		// scan_count
		mShakeTimeSpinner.setSelection(SettingsValus.getValusInt(this, "SHAKE_TIME", 1));
		mShakeTimeAdapter.notifyDataSetChanged();
	}

	private void initEvent() {
		// mian_shortcut_time
		mMianShortcutTime1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three shortcuts schedule a call 3 seconds, 5 minutes (300,000 ms) and 30
				// minutes (1,800,000 ms) from now.
				addAlarmManager(Calendar.getInstance().getTimeInMillis() + (1000 * 3));
			}
		});
		mMianShortcutTime2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAlarmManager(Calendar.getInstance().getTimeInMillis() + (1000 * 60 * 5));
			}
		});
		mMianShortcutTime3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAlarmManager(Calendar.getInstance().getTimeInMillis() + (1000 * 60 * 30));
			}
		});
		// start_fake_call
		mStartFakeCallR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored flag, then reads it back to drive the switch image and the
				// service.
				SettingsValus.setValusBoolean(MainActivity.this, "START_FAKE_CALL", !SettingsValus.getValusBoolean(MainActivity.this, "START_FAKE_CALL", true));
				mStartFakeCall.updateSwitchState(SettingsValus.getValusBoolean(MainActivity.this, "START_FAKE_CALL", true));
				if(!SettingsValus.getValusBoolean(MainActivity.this, "START_FAKE_CALL", true)){
					// The flag is already stored as false before stopService runs.
					// ShakeService.onDestroy restarts the service only while the flag is true, so
					// here it stays stopped. removeAlarmManager also clears any scheduled call.
					removeAlarmManager();
					Intent shakeIntent = new Intent(MainActivity.this, ShakeService.class);
					stopService(shakeIntent);
				}else{
					Intent shakeIntent = new Intent(MainActivity.this, ShakeService.class);
					startService(shakeIntent);
				}
			}
		});
		mStartFakeCall.setOnSwitchListener(new IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Same handling as the row click, except that the new state comes from the switch
				// itself.
				SettingsValus.setValusBoolean(MainActivity.this, "START_FAKE_CALL", isSwitchOn);
				if(!SettingsValus.getValusBoolean(MainActivity.this, "START_FAKE_CALL", true)){
					removeAlarmManager();
					Intent shakeIntent = new Intent(MainActivity.this, ShakeService.class);
					stopService(shakeIntent);
				}else{
					Intent shakeIntent = new Intent(MainActivity.this, ShakeService.class);
					startService(shakeIntent);
				}
			}
		});
		// scan_count
		mShakeTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the position, not the label, and ShakeService reads it as a delay index.
				SettingsValus.setValusInt(MainActivity.this, "SHAKE_TIME", position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// content_for_call
		mContentForCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SelectLinkmanActivity.class));
			}
		});
		// shake_settings_call
		mShakeSettingsCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// time_for_call
		mTimeForCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// Opens the picker at the current hour and minute in 24-hour mode, and the result
				// goes to mTimeListener.
				mGetTimeDialog = new TimePickerDialog(MainActivity.this, mTimeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
				mGetTimeDialog.show();
			}
		});
	}

	private void addAlarmManager(long time) {
		// Cancels any earlier alarm first. That also stores START_FAKE_CALL as false, so the flag
		// is set back to true after it; scheduling a call always turns the switch and the shake
		// service on.
		removeAlarmManager();
		mStartFakeCall.updateSwitchState(true);
		SettingsValus.setValusBoolean(this, "START_FAKE_CALL", true);
		startService(new Intent(this, ShakeService.class));
		AlarmManager am;
		Intent i;
		PendingIntent pi;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		i = new Intent("android.alarm.demo.action");
		// FLAG_CANCEL_CURRENT replaces any existing PendingIntent with this action and request
		// code, so only the newest time stays armed.
		pi = PendingIntent.getBroadcast(this, ALARMMANAGER_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// The time is formatted as month-day hour:minute:second and inserted into the prompt_text
		// string resource.
		mPromptText.setText("" + String.format(getResources().getString(R.string.prompt_text), new SimpleDateFormat("MM-dd HH:mm:ss").format(calendar.getTime())));
		// Stored after the alarm is set. onResume, the DATE_UPDATE receiver and BootReceiver read
		// it back.
		SettingsValus.setValusLong(this, "CALL_TIME", time);
	}

	private void removeAlarmManager() {
		// -1 is the no-call value that every reader of CALL_TIME checks for.
		SettingsValus.setValusLong(this, "CALL_TIME", -1);
		SettingsValus.setValusBoolean(this, "START_FAKE_CALL", false);
		AlarmManager am;
		Intent i;
		PendingIntent pi;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// must match the intent the alarm was set with, or the cancel finds nothing
		i = new Intent("android.alarm.demo.action");
		// Flags 0 yields a PendingIntent equal to the armed one, which is all cancel needs to
		// match it.
		pi = PendingIntent.getBroadcast(this, ALARMMANAGER_ID, i, 0);
		am.cancel(pi);
		mPromptText.setText("");
	}

}
