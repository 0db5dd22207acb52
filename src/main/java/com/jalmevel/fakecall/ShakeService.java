/*
 * Watches the accelerometer in the background and turns a shake into a scheduled fake call. Each
 * reading that arrives at least 100 ms after the last accepted one is compared with the previous
 * x, y and z values. A large enough change stores a CALL_TIME 30 seconds to 5 minutes ahead,
 * chosen by SHAKE_TIME, then arms the shared alarm and broadcasts DATE_UPDATE. While
 * START_FAKE_CALL stays on, destroying the service starts it again.
 */
package com.jalmevel.fakecall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.jalmevel.fakecall.data.SettingsValus;

import java.util.Calendar;

public class ShakeService extends Service {
	
	public static final int SHAKE_THRESHOLD = 2000;
    public static final int UPDATE_INTERVAL = 100;
	float mLastX;
	float mLastY;
	float mLastZ;
	/**
	 * Starts at 0, so the first reading has a huge diffTime. That gives a speed near zero, and the
	 * reading only seeds the stored x, y and z.
	 */
	long mLastUpdateTime;
    private SensorManager mSensorManager;

    public void onStart(Intent intent, int startId) {
    	mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
    
    public void onDestroy() {
    	super.onDestroy();
    	mSensorManager.unregisterListener(mSensorEventListener);
    	// Reads the flag after unregistering. MainActivity stores false before calling
    	// stopService, so only a stop with the flag still on restarts the service.
    	if(SettingsValus.getValusBoolean(this, "START_FAKE_CALL", true)){
    		Intent shakeIntent = new Intent(this, ShakeService.class);
			startService(shakeIntent);
    	}
    }
    
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long diffTime = (currentTime - mLastUpdateTime);
            if (diffTime < UPDATE_INTERVAL) {
                return;
            }
            
            mLastUpdateTime = currentTime;
            
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            
            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;
            
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            
            // Change magnitude per millisecond, times 10000. A 25-unit change over 100 ms gives 25
            // / 100 * 10000 = 2500, which is above the 2000 threshold. A 15-unit change gives 1500
            // and is ignored.
            float speed = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                           / diffTime * 10000;
            if (speed > SHAKE_THRESHOLD) {
               // Index from MainActivity's spinner, defaulting to 1. Index 0 gives 30 s, 1 gives
               // 60 s, 2 gives 2 min and 3 gives 5 min. Any other value leaves callTime at 0.
               int time = SettingsValus.getValusInt(ShakeService.this, "SHAKE_TIME", 1);
               long callTime = 0;
               switch(time){
               case 0:
            	   callTime = Calendar.getInstance().getTimeInMillis() + (1000 * 30);
            	   break;
               case 1:
            	   callTime = Calendar.getInstance().getTimeInMillis() + (1000 * 60);
            	   break;
               case 2:
            	   callTime = Calendar.getInstance().getTimeInMillis() + (1000 * 60 * 2);
            	   break;
               case 3:
            	   callTime = Calendar.getInstance().getTimeInMillis() + (1000 * 60 * 5);
            	   break;
               }
               SettingsValus.setValusLong(ShakeService.this, "CALL_TIME", callTime);
               AlarmManager am;  
                       Intent i;  
                       PendingIntent pi;  
                       am = (AlarmManager) getSystemService(ALARM_SERVICE);  
                       i = new Intent("android.alarm.demo.action");  
                       // Same action and request code as MainActivity, so this alarm replaces any
                       // call already scheduled.
                       pi = PendingIntent.getBroadcast(ShakeService.this, MainActivity.ALARMMANAGER_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);         
                       am.set(AlarmManager.RTC_WAKEUP, callTime, pi);
                       sendBroadcast(new Intent("DATE_UPDATE"));
            }
        }
    };

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
