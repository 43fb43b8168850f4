package com.dallenor.core.util;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * True for the ASCII digits '0' to '9'.
     */
    public static boolean isNumber(char c) {
        return c >= '0' && c <= '9';
    }
}
