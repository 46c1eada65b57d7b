/*
 * Selects pay_alipay when its check image is tapped, then redraws the check marks and prices.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class SelectAlipayListener implements View.OnClickListener {
    final PayDialogHelper helper;

    SelectAlipayListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        helper.payType = "pay_alipay";
        helper.refreshPayTypeViews();
    }
}
