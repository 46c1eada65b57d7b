/*
 * Collects order data and submits one web payment through WebPayUtils. The WebPayUtils is created
 * on the first submit and reused afterwards.
 */
package com.elnevan.mobilecircle.tool;

import android.content.Context;
import android.text.TextUtils;

import com.elnevan.Setting;

public class PayRequest {
    /**
     * Static and overwritten by every constructor, so all instances build identities with the
     * sequence of the most recent request.
     */
    public static int sequence = 0;
    public int count;
    private Context context;
    private String orderId;
    private String subject;
    private WebPayUtils payUtils;
    private String deviceId;
    private String userIdentity;

    public PayRequest(String id, String subject, int sequence, Context context,int count) {
        this.subject = subject;
        PayRequest.sequence = sequence;
        this.orderId = id;
        this.context = context;
        this.count = count;
    }

    public PayRequest(String orderId, String subject, String userIdentity, String deviceId, int sequence, Context context, int count) {
        this.subject = subject;
        PayRequest.sequence = sequence;
        this.orderId = orderId;
        this.userIdentity = userIdentity;
        this.context = context;
        this.deviceId = deviceId;
        this.count = count;
    }

    public void submit() {

        if (this.payUtils == null) {
            this.payUtils = new WebPayUtils(context);
        }

        // The payload is identity^count^orderId. For example, user "u1", sequence 3, device "d1",
        // count 2 and order "A7" give "u1^3^d1^2^A7".
        this.payUtils.pay(buildIdentity() + "^" + count + "^" + this.orderId, null);
    }

    private String buildIdentity() {
        // A non-empty userIdentity replaces the whole user^sequence^device prefix.
        if (!TextUtils.isEmpty(this.userIdentity)) {
            return userIdentity;
        }
        return Setting.getUserInfo(this.context).getUserName() + "^" + PayRequest.sequence + "^" + com.mobilewindowcenter.Setting.getDeviceId(this.context);
    }
}
