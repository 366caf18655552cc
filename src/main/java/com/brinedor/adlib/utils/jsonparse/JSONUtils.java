package com.brinedor.adlib.utils.jsonparse;

import org.json.JSONObject;

/**
 * Reads a config entry's values, with the default where the key is missing.
 */
public class JSONUtils {

    public static String getString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        return json.optDouble(key, defaultValue);
    }
}
