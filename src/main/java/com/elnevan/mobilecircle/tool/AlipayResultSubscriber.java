/*
 * Handles the Alipay SDK result map on the main thread by wrapping it in PayResult. On a success
 * status it records the purchase through CircleUtils, as a font or a theme according to
 * payInfo.type, and then calls onPurchaseFinished. Any other status only shows a toast.
 */
package com.elnevan.mobilecircle.tool;

import android.text.TextUtils;
import android.widget.Toast;

import com.mobilewindowcenter.PayConfig;
import com.mobilewindowlib.mobiletool.PayResult;
import com.mobilewindowlib.mobiletool.ReceiptStore;

import java.util.Map;

import rx.functions.Action1;

class AlipayResultSubscriber implements Action1 {
    final PayDialogHelper helper;

    AlipayResultSubscriber(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void call(Object map) {
        handlePayResult((Map) map);
    }

    public void handlePayResult(Map<String, String> result) {
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // "9000" means the payment succeeded
        if (TextUtils.equals(resultStatus, "9000")) {
            ReceiptStore.save("");
            // The shared static payData is cast and its prices are zeroed before onFontPurchased
            // receives it, so a price of "6.00" becomes "0". Any exception in this block is
            // ignored, and onPurchaseFinished still runs.
            if (CircleUtils.isFont(helper.payInfo.type)) {
                try {
                    ((PayConfig.PayOrderInfo) PayDialogHelper.payData).beanPrice = 0;
                    ((PayConfig.PayOrderInfo) PayDialogHelper.payData).price = "0";
                    CircleUtils.onFontPurchased(helper.context, (PayConfig.PayOrderInfo) PayDialogHelper.payData);
                }catch (Exception ex){

                }
            } else {
                CircleUtils.onThemePurchased(helper.context, helper.payInfo);
            }
            CircleUtils.onPurchaseFinished();
        } else {
            Toast.makeText(helper.context, "", Toast.LENGTH_SHORT).show();
        }
    }
}
