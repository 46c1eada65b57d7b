/*
 * WebViewClient for the payment page. It lets ordinary web URLs load in place and hands matching
 * app-scheme URLs to an external app. It then points the WebView at the server's check page for
 * this order number. Loading is cancelled on SSL errors.
 */
package com.elnevan.mobilecircle.tool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elnevan.R;
import com.elnevan.Setting;

class PayWebViewClient extends WebViewClient {
    final WebPayUtils payUtils;
    final String orderNo;

    PayWebViewClient(WebPayUtils payUtils, String orderNo) {
        this.payUtils = payUtils;
        this.orderNo = orderNo;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        Log.e("", "onPageFinished:" + webView.getUrl());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            Log.e("", "shouldOverrideUrlLoading:" + url);
            // Returning false lets the WebView load http, https and ftp URLs itself.
            if (url.startsWith("http")
                    || url.startsWith("https")
                    || url.startsWith("ftp")) {
                return false;
            }
            Uri originalUri = Uri.parse(url);
            // A URL without a scheme is also left to the WebView.
            if (TextUtils.isEmpty(originalUri.getScheme())) {
                return false;
            }
            if (url.startsWith("") ||
                    url.startsWith("sms:") ||
                    url.startsWith("") ||
                    url.startsWith("") ||
                    url.startsWith("weixin://") ||
                    url.startsWith("alipays://") ||
                    url.startsWith("alipay://") ||
                    url.startsWith("") ||
                    url.startsWith("") ||
                    url.startsWith("")) {
                Log.e("", "");
                // The redirect listener, when set, is notified before the external intent starts.
                if (this.payUtils.redirectListener != null) {
                    this.payUtils.redirectListener.onRedirect();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, originalUri);
                try {
                    this.payUtils.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no installed app handles the URI, a short toast is shown and the flow
                    // still continues to the check page.
                    Toast.makeText(this.payUtils.activity, R.string.pay_app_missing, Toast.LENGTH_SHORT).show();
                }
                // Loads the check page with the order number in the o parameter.
                this.payUtils.webView.loadUrl(
                        Setting.server("http://www.payserver.example/") + "api/WeiChatChecker.aspx?o=" + this.orderNo);
            }
            // true stops the WebView from loading the original URL, whether or not it matched the
            // prefix list. An exception falls through to false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
