/*
 * Buy-button handler for the pay dialog. It picks the payment route from helper.payType and, for
 * Alipay, passes the string resource for a font or a theme purchase according to payInfo.type.
 * payType must not be null, since equals is called on it.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

import com.elnevan.R;

class PurchaseClickListener implements View.OnClickListener {
    final PayDialogHelper helper;

    PurchaseClickListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        if (helper.payType.equals("pay_alipay")) {
            helper.startAlipayPayment(CircleUtils.isFont(helper.payInfo.type) ? R.string.buy_font : R.string.buy_theme);
        } else if (helper.payType.equals("pay_paypal")) {
            helper.openPaypalPage();
        } else {
            // WeChat and magic beans are paid through the web pay order
            helper.submitWebPayOrder();
        }
    }
}
