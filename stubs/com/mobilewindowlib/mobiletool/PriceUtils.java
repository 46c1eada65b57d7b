/*
 * Stand-in for the maker's number helpers (com.mobilewindowlib, not served by any registry).
 */
package com.mobilewindowlib.mobiletool;

public class PriceUtils {
    /** The price in a text such as "6.00" or "$6"; 0 when there is none. */
    public static double parsePrice(String price) {
        try {
            return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
