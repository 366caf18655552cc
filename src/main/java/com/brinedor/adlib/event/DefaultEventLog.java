/*
 * Sends every event message to logcat at info level under one fixed tag.
 */
package com.brinedor.adlib.event;

import android.util.Log;

/**
 * Writes events to logcat.
 */
public class DefaultEventLog implements EventLog {
    private static final String TAG = "AdLib_Event";

    @Override
    public void log(String message) {
        Log.i(TAG, message);
    }
}
