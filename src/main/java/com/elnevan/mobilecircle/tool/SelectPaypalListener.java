/*
 * Selects pay_paypal when its check image is tapped, then redraws the check marks and money
 * prices.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class SelectPaypalListener implements View.OnClickListener {
    final PayDialogHelper helper;

    SelectPaypalListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        helper.payType = "pay_paypal";
        helper.refreshPayTypeViews();
    }
}
