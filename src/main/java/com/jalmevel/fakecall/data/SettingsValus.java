package com.jalmevel.fakecall.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor uses the same private preferences file "data". A key must be read with the getter
 * of the type it was stored as, or SharedPreferences throws ClassCastException. Setters call
 * commit(), which writes to disk on the calling thread before returning, and ignore its boolean
 * result.
 */
public class SettingsValus
{
	// Shake Time
	public static final String SHAKE_TIME = "SHAKE_TIME";
	// Call Time
	public static final String CALL_TIME = "CALL_TIME";
	// Call Name
	public static final String CALL_NAME = "CALL_NAME";	
	// Call Number
	public static final String CALL_NUMBER = "CALL_NUMBER";	
	// Date update
	public static final String DATE_UPDATE = "DATE_UPDATE";
	// Start FakeCall ?
	public static final String START_FAKE_CALL = "START_FAKE_CALL";

	// Set a boolean value by given key
	public static void setValusBoolean(Context p_context, String p_key,
			boolean p_valus)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Get editor for the preferences
		SharedPreferences.Editor shareEditor = shareData.edit();
		// put the new key value
		shareEditor.putBoolean(p_key, p_valus);
		// commit the changes
		shareEditor.commit();
	}// End setValusBoolean

	// Return a boolean value by given key
	public static boolean getValusBoolean(Context p_context, String p_key,
			boolean p_default)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// p_default is returned only when the key is absent from the file.
		return shareData.getBoolean(p_key, p_default);
	}// End getValusBoolean

	// Set a long value by given key
	public static void setValusLong(Context p_context, String p_key,
			long p_valus)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Get editor for the preferences
		SharedPreferences.Editor shareEditor = shareData.edit();
		// put the new key value
		shareEditor.putLong(p_key, p_valus);
		// commit the changes
		shareEditor.commit();
	}// End setValusLong

	// Return a long value by given key
	public static long getValusLong(Context p_context, String p_key,
			long p_default)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// An int stored under this key through setValusInt is not widened to long; it fails with
		// ClassCastException here.
		return shareData.getLong(p_key, p_default);
	}// End getValusLong

	// Set a int value by given key
	public static void setValusInt(Context p_context, String p_key, int p_valus)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Get editor for the preferences
		SharedPreferences.Editor shareEditor = shareData.edit();
		// put the new key value
		shareEditor.putInt(p_key, p_valus);
		// commit the changes
		shareEditor.commit();
	}// End setValusInt

	// Return a int value by given key
	public static int getValusInt(Context p_context, String p_key,
			int p_default)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		return shareData.getInt(p_key, p_default);
	}// End getValusInt

	// Set a String value by given key
	public static void setValusString(Context p_context, String p_key,
			String p_valus)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Get editor for the preferences
		SharedPreferences.Editor shareEditor = shareData.edit();
		// put the new key value
		shareEditor.putString(p_key, p_valus);
		// commit the changes
		shareEditor.commit();
	}// End setValusString

	// Return a String value by given key
	public static String getValusString(Context p_context, String p_key,
			String p_default)
	{
		// Get preferences
		SharedPreferences shareData = p_context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Passing null to setValusString removes the key, so a later read returns p_default.
		return shareData.getString(p_key, p_default);
	}// End getValusString	
}
