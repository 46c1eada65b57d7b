/*
 * Finishes a web payment session. It reports to the registered result callback, or else dispatches
 * the pending event-bus action, and then tears down the payment WebView.
 */
package com.elnevan.mobilecircle.tool;

import android.util.Log;

import com.elnevan.mobiletool.EventBusAction;

import org.greenrobot.eventbus.EventBus;

class CleanupRunnable implements Runnable {
    final WebPayUtils.JavaScriptInterface jsInterface;

    CleanupRunnable(WebPayUtils.JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        // The callback takes precedence. The shared Current_Action is cleared after posting, so it
        // fires once.
        if (this.jsInterface.payUtils.resultCallback != null) {
            this.jsInterface.payUtils.resultCallback.onResult(null);
        } else if (EventBusAction.Current_Action != null) {
            EventBus.getDefault().post(EventBusAction.Current_Action);
            EventBusAction.Current_Action = null;
        }
        try {
            if (this.jsInterface.payUtils.webView != null) {
                this.jsInterface.payUtils.webView.destroy();
                this.jsInterface.payUtils.webView = null;
            }
        } catch (Exception ex) {
            Log.e("", ex.getMessage() + "");
        }
    }
}
