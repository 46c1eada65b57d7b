/*
 * Bridges an RxJava flatMap to the Alipay SDK: call casts the emitted item to String and wraps the
 * blocking payV2 result map in a one-item Observable.
 */
package com.elnevan.mobilecircle.tool;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class AlipayOrderFunc implements Func1{
    final PayDialogHelper helper;
    final String payInfo;

    AlipayOrderFunc(PayDialogHelper payDialogHelper, String payInfo) {
        helper = payDialogHelper;
        this.payInfo = payInfo;
    }

    @Override
    public Object call(Object order) {
        return  payWithAlipaySdk((String) order);
    }
    public Observable<Map<String, String>> payWithAlipaySdk(final String orderInfo) {
        // helper.context must be an Activity or this cast throws; payV2 receives the payInfo
        // string given to the constructor.
        return Observable.just(new PayTask((Activity) helper.context).payV2(payInfo, true));
    }
}
