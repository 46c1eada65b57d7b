/*
 * An activity that shows a single web page. It reads the "url" and "mode" extras from its intent,
 * hides the action bar for "nobar", and loads the url into a WebView with JavaScript on.
 */
package com.elnevan.control;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page of its "url" extra in a WebView; mode "nobar" hides the action bar. */
public class CommonOpenUri extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("nobar".equals(getIntent().getStringExtra("mode")) && getActionBar() != null) {
            getActionBar().hide();
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
