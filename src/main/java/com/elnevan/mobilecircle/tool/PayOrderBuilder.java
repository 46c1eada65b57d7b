/*
 * Builds the parameter map of an Alipay app-pay order in a TreeMap, so its keys are always in
 * sorted order. It then turns that map into a query string with URL-encoded values, plus a
 * separate signature part. buildOrderParam and getSign walk the same sorted pairs, but getSign
 * signs the raw, unencoded values while buildOrderParam encodes them.
 */
package com.elnevan.mobilecircle.tool;

import android.util.Base64;
import android.util.Log;

import com.mobilewindowlib.mobiletool.TextEncoder;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

// The Alipay app-pay order: its parameters, their query string and their RSA signature.
public class PayOrderBuilder {

    public static Map<String, String> buildOrderParamMap(String appId, String subject, String price, String body, boolean rsa2, String notifyUrl) {
        Map<String, String> map = new TreeMap<>();
        map.put("app_id", appId);
        // biz_content is JSON built by hand; JSONObject.quote escapes and quotes each text value,
        // and out_trade_no is the current time in milliseconds.
        map.put("biz_content", "{\"subject\":" + JSONObject.quote(subject) + ",\"total_amount\":" + JSONObject.quote(price)
                + ",\"body\":" + JSONObject.quote(body) + ",\"out_trade_no\":\"" + System.currentTimeMillis() + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        // When notifyUrl is null, notify_url is left out entirely, so it is neither signed nor
        // sent.
        if (notifyUrl != null) {
            map.put("notify_url", notifyUrl);
        }
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Locale.US keeps the digits ASCII whatever the device language; the time is in the
        // device's time zone.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    // "sign=" and the signature of the sorted parameters; empty when the key can't sign
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            // rsa2 picks SHA256WithRSA, and otherwise SHA1WithRSA, matching the sign_type that
            // buildOrderParamMap puts in the map for the same flag.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            // rsaKey must be a Base64 PKCS#8 RSA private key; anything else throws, and the
            // signature stays empty.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // The map is copied into a new TreeMap so the signed text is in key order even when
            // the caller passes an unsorted map.
            signature.update(join(new TreeMap<>(map), false).getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("PayOrderBuilder", "no signature: " + e);
        }
        // The Base64 signature is URL-encoded as well, since Base64 can contain + and /.
        return "sign=" + TextEncoder.encode(sign);
    }

    private static String join(Map<String, String> map, boolean encoded) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes before every pair except the first, e.g. {a=1, b=2} gives
            // a=1&b=2.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encoded ? TextEncoder.encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }
}
