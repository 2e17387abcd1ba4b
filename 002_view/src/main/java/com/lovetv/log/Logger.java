package com.lovetv.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "LoveTV";

	// Writes the message to Android's log.
	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
