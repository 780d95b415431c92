/*
 * Splits a hyphen-separated date into numbers and formats today in the same pattern.
 */
package com.torteren.secondmoveliveproject.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the profile writes them, "yyyy-MM-dd".
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** "1994-03-07" gives [1994, 3, 7]. */
    public static List<Integer> splitDate(String date) {
        List<Integer> parts = new ArrayList<>();
        for (String part : date.split("-")) {
            // An empty or non-numeric part, such as the middle of "1994--07", makes parseInt throw
            // NumberFormatException. Leading zeros drop, so "03" becomes 3.
            parts.add(Integer.parseInt(part.trim()));
        }
        return parts;
    }

    public static String getToday() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
