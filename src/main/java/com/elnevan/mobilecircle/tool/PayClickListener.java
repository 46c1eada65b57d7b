/*
 * Click handler that switches the owning dialog's payment type to "pay_modou" and refreshes its
 * pay-type views.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final PayDialogHelper owner;

    PayClickListener(PayDialogHelper dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.payType = "pay_modou";
        this.owner.refreshPayTypeViews();
    }
}
