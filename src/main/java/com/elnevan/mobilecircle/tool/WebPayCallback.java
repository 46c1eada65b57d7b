/*
 * Receives the web payment result from WebPayUtils and records the purchase as a successful Alipay
 * result does. Fonts go through onFontPurchased with the shared payData's prices zeroed, themes
 * through onThemePurchased, and onPurchaseFinished follows.
 */
package com.elnevan.mobilecircle.tool;

import com.mobilewindowcenter.PayConfig;
import com.elnevan.mobilecircle.tool.ResultCallback;

class WebPayCallback implements ResultCallback {
    final PayDialogHelper helper;

    WebPayCallback(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    public void onFailure(String message) {

    }

    @Override
    public void onResult(Object object) {
        if (CircleUtils.isFont(helper.payInfo.type)) {
            // Exceptions from the cast or the callback are swallowed, so onPurchaseFinished runs
            // either way.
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
    }
}
