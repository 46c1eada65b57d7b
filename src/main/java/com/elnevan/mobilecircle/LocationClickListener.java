package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.newmobiletool.BrowserHelper;

class LocationClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;

    LocationClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article) {
        this.holder = holder;
        this.article = article;
    }

    public void onClick(View view) {
        BrowserHelper.openUrl(holder.host.context, "http://apis.map.qq.com/tools/poimarker?type=0&marker=coord:" + article.getLatitude() + "," + article.getLongitude() + ";title:" + (TextUtils.isEmpty(article.getmNickName()) ? article.getmUserName() : article.getmNickName()) + ";addr:" + article.getLocation() + "", "nobar");
    }
}
