/*
 * Selects pay_weichat when its label is tapped, the same as tapping the check image, then redraws
 * the selection.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class SelectWeichatTextListener implements View.OnClickListener {
    final PayDialogHelper helper;

    SelectWeichatTextListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        helper.payType = "pay_weichat";
        helper.refreshPayTypeViews();
    }
}
