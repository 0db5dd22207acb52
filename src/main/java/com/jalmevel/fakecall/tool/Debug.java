package com.jalmevel.fakecall.tool;

import android.util.Log;

/**
 * tag and debugMode are static, so a change made by one caller affects all later output from every
 * class.
 */
public class Debug 
{
	// TAG for debug print
	private static String tag = "info";
	// Flag for debug output
	protected static boolean debugMode = true;
	
	// Return TAG
	public static String getDebugTag()
	{
		return tag;
	}// End getDebugTag
	
	// Set TAG
	public static void setDebugTag(String sTag)
	{
		tag = sTag;
	}// End setDebugTag
	
	// Return debugMode
	public static boolean isDebugMode() 
	{
        return debugMode;
    }// End isDebugMode
	
	// Set debugMode
	public static void setDebugMode(boolean debugMode) 
	{
        Debug.debugMode = debugMode;
    }// End setDebugMode	
	
	// Print warning with tag follows with source place and msg
	public static void warning(String source, String msg)
	{
		if (debugMode)
		{
			Log.w(tag,source+" - "+msg);
			// The exception is never thrown; it exists only to print the current call stack after
			// the log line.
			Exception e = new Exception(source+" - "+msg);
			e.printStackTrace();
		}// End if
	}// End warning
	
	// Print warning
	public static void warning(String msg)
	{
		if(debugMode)
		{
			Log.w(tag,msg);			
		}// End if
	}// End warning
	
	// Print verbose
	public static void print(String msg)
	{
		if(debugMode)
		{
			Log.v(tag,msg);			
		}// End if
	}// End print	
	
	// Print error
	public static void error(String msg)
	{
		// Unlike the other methods, error() logs and prints the stack even when debugMode is
		// false.
		Log.e(tag,msg);
		Exception e = new Exception(msg);
		e.printStackTrace();
	}// End error
	
	// Print verbose
	public static void verbose(String source, String msg)
	{
		if (debugMode)
		{
			Log.v(tag,source+" - "+msg);
		}// End if
	}// End verbose
	
	// Print verbose
	public static void verbose(String msg)
	{
		if (debugMode)
		{
			Log.v(tag, msg);
		}// End if
	}// End verbose
	
	// Force close for the application
	public static void forceExit()
	{		
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}// End forceExit
}// End class
