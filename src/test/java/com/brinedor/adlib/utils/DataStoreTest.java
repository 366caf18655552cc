/*
 * Checks DataStore's per-day show counter: an unseen key reads 0, each addAdShowTimesOfToday
 * returns the new count, and the count is stored as an int under the key, an underscore and
 * CommUtil.dateToNumber of today.
 */
package com.brinedor.adlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void todaysShowCountGrowsUnderTodaysKey() {
        DataStore dataStore = DataStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, dataStore.getAdShowTimesOfToday("count_test"));
        assertEquals(1, dataStore.addAdShowTimesOfToday("count_test"));
        assertEquals(2, dataStore.addAdShowTimesOfToday("count_test"));
        assertEquals(2, dataStore.getAdShowTimesOfToday("count_test"));
        assertEquals(2, dataStore.getInt("count_test_" + CommUtil.dateToNumber(new Date()), 0));
    }
}
