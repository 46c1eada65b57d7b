/*
 * Handles a tap on the membership link in the purchase dialog. When the user's MemberType is not
 * 5, it closes the dialog, opens the member center and logs an analytics event; otherwise the tap
 * does nothing.
 */
package com.elnevan.mobilecircle.tool;

import android.view.View;

import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.mobilewindowlib.control.PurchaseDialog;
import com.umeng.analytics.MobclickAgent;

class BuyMembersListener implements View.OnClickListener {
    final PurchaseDialog dialog;
    final PayDialogHelper helper;

    BuyMembersListener(PayDialogHelper payDialogHelper, PurchaseDialog dialog) {
        helper = payDialogHelper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (Setting.getUserInfo(helper.context).MemberType != 5) {
            dialog.dismiss();
            Launcher.getInstance(helper.context).openMemberCenter(true, "");
            MobclickAgent.onEvent(helper.context,"Buying_Members_need");
        }
    }
}
