/*
 * Handles a tap on an HTML ad itself. It shows the same toast as the category listener but opens
 * the ad's link instead of its category URL.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.newmobiletool.BrowserHelper;
import com.mobilewindowlib.mobiletool.ReceiptStore;

class HtmlAdClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    HtmlAdClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this. adapter= articleAdapter;
        this.article=article;
    }
    @Override
    public void onClick(View view) {
        ReceiptStore.showToast(  String.format(adapter.listAdapter.context.getString(R.string.clikc_h5_tip), article.getHtmlAdInfo().getInfotype()));
        // The nobar option is passed here, as it is for the other ad and website links.
        BrowserHelper.openUrl(adapter.listAdapter.context, article.getHtmlAdInfo().getLink(), "nobar");
    }
}
