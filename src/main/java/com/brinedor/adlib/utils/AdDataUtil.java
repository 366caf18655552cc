/*
 * Builds JSON records of ad data (platform, ad type, package name, country display name,
 * timestamp) and keeps them as one JSON document in SharedPreferences under a single key.
 * saveAdData appends records to that document. uploadData posts it and clears it, and mergeAdData
 * puts the batch back when the post fails. init must run before any save or upload, since those
 * methods read the preferences it sets.
 */
package com.brinedor.adlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.Ad;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataUtil {

    private static final String TAG = "AdDataUtil";
    /**
     * The stored value has the shape {"app": host package name, "data": [records]}, and both
     * saveAdData and mergeAdData depend on it.
     */
    private static final String KEY = "ad_data";
    private Context context;
    private SharedPreferences sp;
    private static AdDataUtil instance = null;

    private static final String URL = "http://api.adlib.example/gameAds/updateData";

    /**
     * Creates the shared instance on first call; it has no preferences until init runs.
     */
    public static AdDataUtil getInstance() {
        if (instance == null) {
            instance = new AdDataUtil();
        }
        return instance;
    }

    private AdDataUtil() {

    }

    public synchronized void init(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("ad_data_statistics", Context.MODE_PRIVATE);
    }

    public synchronized void uploadData() {
        final String data = sp.getString(KEY, null);
        if (!TextUtils.isEmpty(data)) {
            // Clears the batch before posting so that records saved while the request is in flight
            // start a fresh document. On Android, putString with null removes the key.
            sp.edit().putString(KEY, null).commit();
            Map<String, String> param = new HashMap<>();
            param.put("json", data);
            NetUtil.doPost(URL, param, new NetUtil.RequestResult() {

                @Override
                public void onResponse(String response) {
                    // A parsed code other than 200 goes through onError, so the batch is merged
                    // back. If the body is not JSON or lacks these fields, only the stack trace is
                    // printed.
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int code = responseJson.getInt("code");
                        String msg = responseJson.getString("message");
                        if (code != 200) {
                            onError(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errMsg) {
                    Log.i(TAG, "upload ad data fail: " + errMsg);
                    getInstance().mergeAdData(data);
                }
            });
        }
    }

    /**
     * facebook 平台
     */
    public static void addAdData(Ad fbNativeAd) {
        parseNativeAd2Package(fbNativeAd);
        // The package comes from reflection; when it is null or empty, addAdData stores nothing.
        addAdData("facebbok", "native_ad", parseNativeAd2Package(fbNativeAd));
    }

    /**
     * 任意广告平台
     */
    public static void addAdData(String platform, String type, String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            // The country name is in the default locale's language, for example "United States"
            // for en_US.
            String area = Locale.getDefault().getDisplayCountry();
            long time = System.currentTimeMillis();
            AdDataUtil.getInstance().saveAdData(platform, type, pkg, area, time);
        }

    }

    /**
     * 保存一条广告数据到本地
     */
    private synchronized void saveAdData(String platform, String type, String pkg, String area, long time) {
        JSONObject adData = toJson(platform, type, pkg, area, time);
        if (adData != null) {
            Log.i(TAG, "saveAdData: " + adData.toString());
            String data = sp.getString(KEY, null);
            try {
                JSONObject json = null;
                JSONArray dataArr = null;
                // For the first record a new document is tagged with the app's package name; after
                // that the existing array is reused. For example, stored data [r1] becomes [r1,
                // r2].
                if (data == null) {
                    json = new JSONObject();
                    json.put("app", context.getPackageName());
                } else {
                    // If the stored text is malformed or has no "data" array, the JSONException is
                    // caught and the new record is not saved.
                    json = new JSONObject(data);
                    dataArr = json.getJSONArray("data");
                }
                if (dataArr == null) {
                    dataArr = new JSONArray();
                }
                dataArr.put(adData);
                json.put("data", dataArr);
                sp.edit().putString(KEY, json.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private JSONObject toJson(String platform, String type, String pkg, String area, long time) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("platform", platform);// 平台
            object.put( "ad_type", type);//广告类型
            object.put("package", pkg);// 包名
            object.put("area", area);// 国家
            object.put("datetime", time);// 时间
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * If nothing was saved since the upload cleared the key, the failed batch is restored as it
     * was. Otherwise its records go after the newer ones and the newer document's "app" is kept.
     * For example, a failed batch [a, b] merged with stored [c] gives [c, a, b].
     */
    private synchronized void mergeAdData(String data) {
        String data_old = sp.getString(KEY, null);
        try {
            if (data_old == null) {
                sp.edit().putString(KEY, data).commit();
            } else {
                JSONArray dataArr_new = new JSONObject(data).getJSONArray("data");
                JSONObject json = new JSONObject(data_old);
                JSONArray dataArr = json.getJSONArray("data");
                for (int i = 0; i < dataArr_new.length(); i ++) {
                    dataArr.put(dataArr_new.get(i));
                }
                json.put("data", dataArr);
                sp.edit().putString(KEY, json.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析com.facebook.ads.internal.adapters中包含的 包名
     */
    public static String parseNativeAd2Package(Object nativeObj){
        String s = null;

        if(nativeObj == null) return s;
        try{
            Class fbClass = nativeObj.getClass();
            Field[] fields = fbClass.getDeclaredFields();
            for(Field f : fields){
                f.setAccessible(true);
                Object val = f.get(nativeObj);
                // Class.toString gives "class " or "interface " followed by the fully qualified
                // name, so contains and endsWith match on the full type name.
                String type = f.getType().toString();
                if(null != val && null != type
                        && type.contains("com.facebook.ads.internal.adapters")){
                    try{
                        // 再解析下一层
                        Class subClass = val.getClass();
                        Field[] subFields = subClass.getDeclaredFields();
                        for(int j=0; j<subFields.length; j++){
                            Field subF = subFields[j];
                            subF.setAccessible(true);
                            Object subVal = subF.get(val);
                            String subType = subF.getType().toString();
                            if(null != subVal && null!= subType
                                    && subType.endsWith("Collection")){
                                Collection collection = (Collection) subVal;
                                Iterator it = collection.iterator();
                                if(null!= it && it.hasNext()){
                                    s = it.next().toString();
                                }
                                break;
                            }
                        }
                        // Only the first matching adapter field is examined, even if it held no
                        // collection.
                        break;
                    }catch (Exception e){
                        break;
                    }
                }
            }

        }catch(Throwable e){
            // 解析失败时忽略
        }

        return s;
    }
}
