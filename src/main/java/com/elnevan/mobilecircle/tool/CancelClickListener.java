/*
 * Cancel handler for the pay dialog; clearing Setting.currentPayInfo means a later
 * CircleUtils.onPurchaseFinished posts nothing for the cancelled offer.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

import com.elnevan.Setting;

class CancelClickListener implements View.OnClickListener {
    final PayDialogHelper helper;

    CancelClickListener(PayDialogHelper payDialogHelper) {
        helper = payDialogHelper;
    }

    @Override
    public void onClick(View v) {
        // the dialog closes itself; nothing is paid and no purchase is pending
        Setting.currentPayInfo = null;
    }
}
