/*
 * Builds a signed order string and hands it through FlowAlipayOrderFunc inside an Rx chain,
 * delivering the result map to PayResultHandler. startPayment gets the parameter map from
 * PayOrderBuilder and joins the unsigned parameters and the signature with "&". The context field
 * is package-visible because PayResultHandler shows its toast with it.
 */
package com.elnevan.mobilecircle.tool;

import android.content.Context;
import android.text.TextUtils;

import com.elnevan.Setting;
import com.mobilewindowlib.mobiletool.ByteEncoder;
import com.mobilewindowlib.mobiletool.TextEncoder;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentFlow {
    /**
     * Holds the int passed as userIdentity or count, depending on the constructor. buildIdentity
     * appends it.
     */
    private int appVersion;
    private String channel;
    private String content;
    Context context;
    private String identity;
    private String tradeType;

    public PaymentFlow(String tradeType, String orderId, int userIdentity, Context context) {
        this.content = orderId + "";
        this.appVersion = userIdentity;
        this.tradeType = tradeType;
        this.context = context;
    }

    public PaymentFlow(String tradeType, String orderId, String deviceId, String channel, int count, Context context) {
        this.content = orderId + "";
        this.channel = channel;
        this.appVersion = count;
        this.tradeType = tradeType;
        this.context = context;
        this.identity = deviceId;
    }

    public void startPayment() {
        String str = "";
        boolean testMode = false;
        if (str.length() > 0) {
            testMode = true;
        }
        Map map = PayOrderBuilder.buildOrderParamMap(str, this.content, this.tradeType, buildIdentity(), testMode, this.channel);
        String front_seg = PayOrderBuilder.buildOrderParam(map);
        String signed_seg = PayOrderBuilder.getSign(map, testMode ? "" : "", testMode);
        String order = front_seg + "&" + signed_seg;
        // subscribeOn puts the just/flatMap work on the io scheduler. observeOn delivers results
        // to PayResultHandler on the Android main thread.
        Observable.just(order)
                .flatMap(new FlowAlipayOrderFunc(this, order))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PayResultHandler(this));
    }

    private String buildIdentity() {
        // A non-empty identity from the second constructor is used as is. Otherwise the user name,
        // appVersion and device id are joined, then encoded with ByteEncoder and then TextEncoder.
        if (!TextUtils.isEmpty(this.identity)) {
            return this.identity;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Setting.getUserInfo(this.context).getUserName());
        sb.append("");
        sb.append(this.appVersion);
        sb.append("");
        sb.append(com.mobilewindowcenter.Setting.getDeviceId(this.context));
        return TextEncoder.encode(ByteEncoder.encode(sb.toString().getBytes()));
    }
}
