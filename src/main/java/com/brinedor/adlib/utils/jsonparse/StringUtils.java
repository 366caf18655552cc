package com.brinedor.adlib.utils.jsonparse;

public class StringUtils {

    /**
     * Two nulls are equal; a null never equals a string.
     */
    public static boolean isEqualsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
