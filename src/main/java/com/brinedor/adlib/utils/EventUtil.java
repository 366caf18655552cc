package com.brinedor.adlib.utils;

import com.brinedor.adlib.ADManager;

public class EventUtil {

    /**
     * Writes through the event log that ADManager holds.
     */
    public static void log(String message) {
        ADManager.getInstance().getEventLog().log(message);
    }
}
