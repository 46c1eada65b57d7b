package com.elnevan.mobilecircle.tool;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class FlowAlipayOrderFunc implements Func1 {
    final PaymentFlow flow;
    final String signedOrder;

    FlowAlipayOrderFunc(PaymentFlow flow, String s) {
        this.flow = flow;
        this.signedOrder = s;
    }

    @Override
    public Object call(Object itemObj) {
        return payOrder((String) itemObj);
    }

    public Observable<Map<String, String>> payOrder(String title) {
        return Observable.just(new PayTask((Activity) this.flow.context).payV2(this.signedOrder, true));
    }
}
