/*
 * Small static helpers: a date as a yyyyMMdd integer, dp-to-pixel conversion, and the screen width
 * in pixels from the display metrics.
 */
package com.brinedor.adlib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommUtil {

    /**
     * The date as the number yyyyMMdd, 2026-12-18 gives 20261218.
     */
    public static int dateToNumber(Date date) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
