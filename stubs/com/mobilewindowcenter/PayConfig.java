/*
 * Stand-in for the maker's payment records (com.mobilewindowcenter, not served by any registry):
 * the fields the purchase code reads. A type of "font" is a font, any other a theme or wallpaper video.
 */
package com.mobilewindowcenter;

public class PayConfig {
    public static class PayInfo {
        public String id = "";
        public String code = "";
        public String name = "";
        public String category = "";
        public String type = "";
        public String price = "";
        public String favorablePrice = "";
        public int beanPrice;
        public int favorableBeanPrice;
        public String description = "";
        public String downloadUrl = "";
    }

    public static class PayOrderInfo extends PayInfo {
    }
}
