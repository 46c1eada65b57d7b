/*
 * Opens a map marker page for where an article was posted, built from its latitude, longitude,
 * author and location text.
 */
package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.newmobiletool.BrowserHelper;

class MapLocationClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    MapLocationClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this.adapter= articleAdapter;
        this.article=article;
    }
    @Override
    public void onClick(View view) {
        // The title falls back to the user name when the nickname is empty. For example, latitude
        // 31.2, longitude 121.5, an empty nickname and user amy give
        // coord:31.2,121.5;title:amy;addr: followed by the location.
        BrowserHelper.openUrl(adapter.listAdapter.context, "http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:"
                + article.getLatitude() + ","
                + article.getLongitude()
                + ";title:"
                + (TextUtils.isEmpty(article.getmNickName()) ? article
                .getmUserName() : article.getmNickName())
                + ";addr:" + article.getLocation() + "", "nobar");
    }
}
