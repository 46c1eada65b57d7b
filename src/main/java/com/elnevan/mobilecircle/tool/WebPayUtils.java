/*
 * pay builds a fresh WebView on each call, exposes a JavaScriptInterface to its page under the
 * name WebPay, and loads the pay page with a millisecond order number and the params. The callback
 * and the WebView are kept in fields, so a second pay call replaces the first one's callback.
 * payFinished hands a CleanupRunnable to the UI thread because WebView calls JavaScript interface
 * methods on a background thread.
 */
package com.elnevan.mobilecircle.tool;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elnevan.Setting;

// Web payment: the pay server's page for an order runs in a WebView and calls back through JavaScriptInterface when paid.
public class WebPayUtils {
    Activity activity;
    WebView webView;
    ResultCallback resultCallback;
    RedirectListener redirectListener;

    public WebPayUtils(Context context) {
        this.activity = (Activity) context;
    }

    public void pay(String params, ResultCallback callback) {
        resultCallback = callback;
        String orderNo = String.valueOf(System.currentTimeMillis());
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "WebPay");
        webView.setWebViewClient(new PayWebViewClient(this, orderNo));
        // Uri.encode escapes params so that any & or = inside it cannot split the page's query.
        webView.loadUrl(Setting.server("http://www.payserver.example/") + "api/WebPay.aspx?o=" + orderNo + "&para=" + Uri.encode(params));
    }

    interface RedirectListener {
        void onRedirect();
    }

    static class JavaScriptInterface {
        final WebPayUtils payUtils;

        JavaScriptInterface(WebPayUtils payUtils) {
            this.payUtils = payUtils;
        }

        // the page calls WebPay.payFinished() when the order is paid
        @JavascriptInterface
        public void payFinished() {
            payUtils.activity.runOnUiThread(new CleanupRunnable(this));
        }
    }
}
