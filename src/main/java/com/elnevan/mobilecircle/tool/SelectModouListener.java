/*
 * Selects pay_modou when its label is tapped, then redraws the selection; the prices switch to
 * bean amounts.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class SelectModouListener implements View.OnClickListener {
    final PayDialogHelper helper;

    SelectModouListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        helper.payType = "pay_modou";
        helper.refreshPayTypeViews();
    }
}
