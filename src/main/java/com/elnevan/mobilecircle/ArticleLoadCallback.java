/*
 * Adds the first article of a successful load to host.articleList, also stores it as host.article,
 * and refreshes the adapter. A null or empty result changes nothing, and the other three callbacks
 * do nothing.
 */
package com.elnevan.mobilecircle;

import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.ArticleEntity;

import java.util.List;

class ArticleLoadCallback implements CircleApi.RequestCallback {
    final ArticleDetailFragment host;

    ArticleLoadCallback(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onSuccess(Object result) {
        List list = (List) result;
        if ((list == null) || (list.size() == 0))
            return;
        host.article = ((ArticleEntity) list.get(0));
        host.articleList.add(host.article);
        host.adapter.notifyDataSetChanged();
    }

    public void onMessage(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish(String message) {
    }
}
