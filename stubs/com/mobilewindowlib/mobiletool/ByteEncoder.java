/*
 * Stand-in for the maker's byte encoder (com.mobilewindowlib, not served by any registry): plain Base64.
 */
package com.mobilewindowlib.mobiletool;

import android.util.Base64;

public class ByteEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
