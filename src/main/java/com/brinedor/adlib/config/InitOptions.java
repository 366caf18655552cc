package com.brinedor.adlib.config;

import android.content.Context;

import com.brinedor.adlib.event.EventLog;

/**
 * What an app hands to ADManager.init: its context, the local config as JSON array text, and an
 * optional event log (null uses the default one).
 */
public class InitOptions {
    private Context context;
    private String localConfigData;
    private EventLog eventLog;

    public InitOptions(Context context, String localConfigData, EventLog eventLog) {
        this.context = context;
        this.localConfigData = localConfigData;
        this.eventLog = eventLog;
    }

    public Context getContext() {
        return context;
    }

    public String localConfigData() {
        return localConfigData;
    }

    public EventLog eventLog() {
        return eventLog;
    }
}
