/*
 * Stand-in for the maker's text encoder (com.mobilewindowlib, not served by any registry): plain URL encoding.
 */
package com.mobilewindowlib.mobiletool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextEncoder {
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
