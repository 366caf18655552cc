/*
 * Robolectric tests of ADManager.init on the shared singleton. One test feeds a config that mixes
 * ad entries, system keys and a custom key, then checks where each lands. The other passes text
 * that is not a JSON array and checks that the app's own event log hears of it. The @After hook
 * drops the extended listener, so later tests on the same singleton do not keep feeding it.
 */
package com.brinedor.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.utils.DataStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** init: the config's own entries, and a config that is no JSON array. */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropListener() {
        ADManager.getInstance().setExtendedConfigListener(null);
    }

    @Test
    public void systemEntriesLandInDataStoreAndOtherKeysReachTheListener() throws Exception {
        JSONObject custom = new JSONObject().put("key", "reward_coins").put("value", 5);
        // Ad entries with no ad_kind, with an unknown ad_kind or with an unknown platform sit
        // beside one valid banner; the test asserts only that none of them reaches the listener.
        // The system keys differ in case, and the DataStore checks show both are matched.
        JSONArray config = new JSONArray()
                .put(new JSONObject().put("key", "ad").put("platform", "FB").put("location", "cfg"))
                .put(new JSONObject().put("key", "ad").put("platform", "FB").put("ad_kind", "Popup").put("location", "cfg"))
                .put(new JSONObject().put("key", "ad").put("platform", "FB").put("ad_kind", "Banner").put("location", "cfg").put("id", "b"))
                .put(new JSONObject().put("key", "ad").put("platform", "XX").put("ad_kind", "Banner").put("location", "cfg"))
                .put(new JSONObject().put("key", "sys_location_probability").put("location", "cfg").put("probability", 0.25))
                .put(new JSONObject().put("key", "SYS_LOCATION_DELAY").put("location", "cfg").put("delay", 30))
                .put(new JSONObject().put("key", "sys_baidu_config_json").put("value", "{\"app\":1}"))
                .put(custom);
        List<JSONObject> heard = new ArrayList<>();
        // Set before init, so the listener is in place when init reads the config's entries.
        ADManager.getInstance().setExtendedConfigListener(heard::add);

        ADManager.getInstance().init(new InitOptions(app, config.toString(), null));

        DataStore dataStore = DataStore.getInstance(app);
        // 0.25 is exact as a float, so a zero tolerance holds.
        assertEquals(0.25f, dataStore.getLocationShowProbability("cfg"), 0f);
        assertEquals(30, dataStore.getLocationShowDelay("cfg"));
        assertEquals("{\"app\":1}", dataStore.getBaiduConfigJson());
        // Exactly one entry is heard, the custom one, compared as text since JSONObject has no
        // value equality.
        assertEquals(1, heard.size());
        assertEquals(custom.toString(), heard.get(0).toString());
    }

    @Test
    public void configThatIsNoArrayIsReportedThroughTheAppsEventLog() {
        List<String> events = new ArrayList<>();
        // Valid JSON but an object, not an array; the log given in InitOptions is the one expected
        // to hear the report.
        ADManager.getInstance().init(new InitOptions(app, "{\"key\":\"ad\"}", events::add));
        assertEquals(1, events.size());
        // Only the start of the message is fixed, so detail added after it does not break the
        // test.
        assertTrue(events.get(0).startsWith("local ad config data is wrong"));
    }
}
