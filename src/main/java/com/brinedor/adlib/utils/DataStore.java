/*
 * Persists ad settings and counters in a private SharedPreferences file, through typed getters and
 * setters backed by per-type in-memory caches. The first read of a key caches either the stored
 * value or the given default. Each put updates the cache and then commits to disk. The helper
 * methods after the typed ones build keys for daily show counts, per-location probability and
 * delay, a config string and an on/off switch.
 */
package com.brinedor.adlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataStore {

    private static final String TAG = "AdLib_DataStore";

    /**
     * Created from the first context passed in; later calls ignore their argument.
     */
    private static DataStore instance = null;
    private Context context = null;
    private SharedPreferences sp;

    private Map<String, Integer>    cacheIntMap     = new HashMap<>();
    private Map<String, Float>      cacheFloatMap   = new HashMap<>();
    private Map<String, Boolean>    cacheBooleanMap = new HashMap<>();
    private Map<String, String>     cacheStrMap     = new HashMap<>();

    private DataStore(Context context) {
        // Holds the application context, so the singleton does not keep the caller's own context
        // alive.
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public static DataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DataStore(context);
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        int val ;
        // A miss caches the default as well. With nothing stored, getInt("k", 0) caches 0, and a
        // later getInt("k", 5) then returns 0.
        if (cacheIntMap.containsKey(key)){
            val = cacheIntMap.get(key);
        }else{
            val = sp.getInt(key, defaultValue);
            cacheIntMap.put(key, val);
        }
        return val;
    }

    public float getFloat(String key, float defaultValue) {
        float val;
        if (cacheFloatMap.containsKey(key)){
            val = cacheFloatMap.get(key);
        }else{
            val = sp.getFloat(key, defaultValue);
            cacheFloatMap.put(key, val);
        }
        return val;
    }

    public String getString(String key, String defaultValue){
        String val;
        if (cacheStrMap.containsKey(key)){
            val = cacheStrMap.get(key);
        }else{
            val = sp.getString(key, defaultValue);
            cacheStrMap.put(key, val);
        }
        return val;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean val ;
        if (cacheBooleanMap.containsKey(key)){
            val = cacheBooleanMap.get(key);
        }else{
            val = sp.getBoolean(key, defaultValue);
            cacheBooleanMap.put(key, val);
        }
        return val;
    }

    /** 存储到本地 */
    public boolean put(String key, int value) {
        // The cache is updated before the commit, so reads see the new value even if commit
        // returns false.
        cacheIntMap.put(key, value);
        return sp.edit().putInt(key, value).commit();
    }

    /** 存储到本地 */
    public boolean put(String key, float value) {
        cacheFloatMap.put(key, value);
        return sp.edit().putFloat(key, value).commit();
    }

    /** 存储到本地 */
    public boolean put(String key, String value) {
        cacheStrMap.put(key, value);
        return sp.edit().putString(key, value).commit();
    }

    /** 存储到本地 */
    public boolean put(String key, boolean value) {
        cacheBooleanMap.put(key, value);
        return sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取今日广告展示次数
     * key 为 adKey + "_" + 日期数字
     */
    public int getAdShowTimesOfToday(String adKey) {
        int dateNum = CommUtil.dateToNumber(new Date());
        // A new key each day makes the count start at 0 daily; keys from earlier days stay in the
        // file.
        String key = adKey + "_" + dateNum;
        return getInt(key, 0);
    }

    /**
     * 增加今日显示次数
     * @return total 返回当前总次数
     */
    public int addAdShowTimesOfToday(String adKey) {
        int dateNum = CommUtil.dateToNumber(new Date());
        String key = adKey + "_" + dateNum;
        int count = getInt(key, 0);
        // Pre-increment stores and returns the new total, so the first call of a day stores 1 and
        // returns 1.
        put(key, ++count);
        return count;
    }

    public float getLocationShowProbability(String location) {
        String key = "probability_" + location;
        // Defaults to 1 when a location has no stored probability.
        return getFloat(key, 1);
    }

    public void setLocationShowProbability(String location, float probability) {
        String key = "probability_" + location;
        put(key, probability);
    }

    public int getLocationShowDelay(String location) {
        String key = "show_delay_" + location;
        return getInt(key, 0);
    }

    public void setLocationShowDelay(String location, int delay) {
        String key = "show_delay_" + location;
        put(key, delay);
    }

    public String getBaiduConfigJson() {
        return getString("baidu_config", null);
    }

    public void setBaiduConfigJson(String json) {
        put("baidu_config", json);
    }

    public boolean isAdEnable() {
        // Ads count as enabled until false is stored through setAdEnable.
        return getBoolean("isAdEnable", true);
    }

    public void setAdEnable(boolean isAdEnable) {
        put("isAdEnable", isAdEnable);
    }
}
