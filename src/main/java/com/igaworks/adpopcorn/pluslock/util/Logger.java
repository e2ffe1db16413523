/*
 * Writes to the Android log only when a package named com.igaworks.adpopcorn.debug is installed;
 * that check runs once and its result is cached in logLevel.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Logger {
	public static int logLevel = 0;
	public static ApplicationInfo appInfo;
	
	public Logger(){}
	
	// 2 when the debug helper package is installed, otherwise 1
	public static int getLogLevel(Context context) {
		try {
			// 0 means not yet checked; the lookup throws when the package is absent, and the catch
			// turns that into level 1.
			if (logLevel > 0) {
				return logLevel;
			} else {
				context.getPackageManager().getApplicationInfo("com.igaworks.adpopcorn.debug", 0);
				logLevel = 2;
	        }
		} catch(Exception e) {
			logLevel = 1;
		}		
		return logLevel;
	}
	
	// level: 0 error, 1 warn, 2 info, 3 debug, 4 verbose
	public static void log(Context context, String tag, String message, int level) {
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);				
			// Only level 2 passes, so without that package nothing is logged; a level outside 0 to
			// 4 is dropped silently.
			if (getLogLevel(context) >= 2) {
				switch(level) {
				case 0 :					
					Log.e(tag, message);
					break;
				case 1 :				
					Log.w(tag, message);
					break;
				case 2 :
					Log.i(tag, message);
					break;
				case 3 :
					Log.d(tag, message);
					break;
				case 4 :
					Log.v(tag, message);
					break;
				default :
					break;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Same as log, with the place the message comes from: the caller's frame of elements.
	public static void log(Context context, String tag, StackTraceElement[] elements, String message, int level) {
		if (elements != null && elements.length > 0) {
			// Only the first element is used, prefixed as class.method:line and a space; a null or
			// empty array leaves the message unchanged.
			StackTraceElement caller = elements[0];
			message = caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber() + " " + message;
		}
		log(context, tag, message, level);
	}
	
}
