/*
 * One static call writes info logs, all tagged LoveTV.
 */
package com.lovetv.log;

import android.util.Log;

public class Logger {

	// Writes the message to Android's log.
	public static void log(String msg) {
		Log.i("LoveTV", msg);
	}
}
