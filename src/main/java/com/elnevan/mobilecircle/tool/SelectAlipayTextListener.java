/*
 * Selects pay_alipay when its label is tapped, the same as tapping the check image, then redraws
 * the selection.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class SelectAlipayTextListener implements View.OnClickListener {
    final PayDialogHelper helper;

    SelectAlipayTextListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        helper.payType = "pay_alipay";
        helper.refreshPayTypeViews();
    }
}
