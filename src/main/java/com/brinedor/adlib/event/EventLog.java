package com.brinedor.adlib.event;

/**
 * Receives the library's event messages; an app may pass its own through InitOptions.
 */
public interface EventLog {
    void log(String message);
}
