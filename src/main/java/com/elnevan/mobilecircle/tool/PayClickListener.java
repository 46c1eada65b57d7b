package com.elnevan.mobilecircle.tool;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final VideoPayDialog owner;

    PayClickListener(VideoPayDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.payMethod = "pay_modou";
        this.owner.refreshSelection();
    }
}
