/*
 * Receives the result map from PaymentFlow's Rx chain on the main thread and reacts to its status.
 */
package com.elnevan.mobilecircle.tool;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.elnevan.mobiletool.EventBusAction;
import com.mobilewindowlib.mobiletool.PayResult;
import com.mobilewindowlib.mobiletool.ReceiptStore;

import rx.functions.Action1;

class PayResultHandler implements Action1 {
    final PaymentFlow flow;

    PayResultHandler(PaymentFlow flow) {
        this.flow = flow;
    }

    @Override
    public void call(Object itemObj) {
        // Any item that is not a Map throws ClassCastException here.
        handleResult((Map<String, String>) itemObj);
    }

    /**
     * Status "9000" saves a receipt through ReceiptStore, then posts the pending Current_Action
     * once and clears it. Any other status, including null, only shows a short toast in the flow's
     * context.
     */
    public void handleResult(Map<String, String> map) {
        PayResult payResult = new PayResult(map);
        payResult.getResult();
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            ReceiptStore.save("");
            Log.e("", "EventBusAction.Current_Action:" + EventBusAction.Current_Action);
            if (EventBusAction.Current_Action != null) {
                EventBus.getDefault().post(EventBusAction.Current_Action);
                EventBusAction.Current_Action = null;
                return;
            }
            return;
        }
        Toast.makeText(this.flow.context, "", Toast.LENGTH_SHORT).show();
    }
}
