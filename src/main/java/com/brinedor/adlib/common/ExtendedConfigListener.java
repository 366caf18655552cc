package com.brinedor.adlib.common;

import org.json.JSONObject;

/**
 * Gets every config entry whose key the library does not know.
 */
public interface ExtendedConfigListener {
    void dealCustomConfig(JSONObject config);
}
