/*
 * Opens a map marker page for the article's location with the "nobar" option, building the query
 * from the latitude, longitude, a title and the location text.
 */
package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.newmobiletool.BrowserHelper;

class LocationClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;

    LocationClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        // The title is the nickname, or the user name when the nickname is null or empty. Each
        // value is placed into the query as its string form.
        BrowserHelper.openUrl(adapter.host.context, "http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:" + article.getLatitude() + "," + article.getLongitude() + ";title:" + (TextUtils.isEmpty(article.getmNickName()) ? article.getmUserName() : article.getmNickName()) + ";addr:" + article.getLocation() + "", "nobar");
    }
}
