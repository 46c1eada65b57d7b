/*
 * Receives the result of an article request for the detail fragment. On success it stores the
 * first list element as host.article and posts message 1994 to host.handler. The other callbacks
 * update loadState, pageIndex and the refresh list on the host.
 */
package com.elnevan.mobilecircle;

import android.os.Message;

import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.ArticleEntity;

import java.util.List;

class ArticleCallback implements CircleApi.RequestCallback {
    final ArticleDetailFragment host;

    ArticleCallback(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onSuccess(Object result) {
        host.article = ((ArticleEntity) ((List) result).get(0));
        // The update goes through the handler, so whatever reacts to message 1994 runs on that
        // handler's thread rather than inside this callback.
        Message message = host.handler.obtainMessage(1994);
        host.handler.sendMessage(message);
    }

    public void onMessage(String message) {
        host.loadState = 1;
    }

    public void onFailure(String message) {
        host.pageIndex -= 1;
    }

    public void onFinish(String message) {
        host.refreshListView.r();
        host.loadState = 2;
    }
}
