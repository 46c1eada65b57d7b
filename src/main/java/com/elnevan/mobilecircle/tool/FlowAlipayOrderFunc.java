/*
 * Rx step that pays, through the Alipay SDK, the signed order held since construction, and emits
 * the SDK's result map as a one-item Observable. The flow's context is cast to Activity, so the
 * flow must have been made with an Activity.
 */
package com.elnevan.mobilecircle.tool;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class FlowAlipayOrderFunc implements Func1 {
    final PaymentFlow flow;
    final String signedOrder;

    FlowAlipayOrderFunc(PaymentFlow flow, String signedOrder) {
        this.flow = flow;
        this.signedOrder = signedOrder;
    }

    @Override
    public Object call(Object order) {
        return payOrder((String) order);
    }

    public Observable<Map<String, String>> payOrder(String order) {
        return Observable.just(new PayTask((Activity) this.flow.context).payV2(this.signedOrder, true));
    }
}
