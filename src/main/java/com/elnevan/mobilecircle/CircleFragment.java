/*
 * The feed page, a FrameLayout holding a ListView backed by a CircleListAdapter. The constructor
 * requests page 1 of articles for the signed-in user with a RefreshTaskOwner. On success that
 * callback replaces articleList and starts a BackgroundLoadTask, while messages and failures only
 * show a toast. refreshList hands the adapter a copy of a list and redraws it.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnevan.Setting;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.mobiletool.ReceiptStore;

import java.util.ArrayList;
import java.util.List;

/** The circle feed: the articles of the circle server, newest first. */
public class CircleFragment extends FrameLayout {
    final Context context;
    final List<ArticleEntity> articleList = new ArrayList<>();
    final CircleListAdapter adapter;
    final ListView listView;

    public CircleFragment(Context context, ViewGroup.LayoutParams params) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        // The adapter starts with its own empty list rather than articleList, so articles reach it
        // only through refreshList.
        adapter = new CircleListAdapter(context, new ArrayList<>());
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView);
        CircleApi.loadArticles(context, Setting.getUserInfo(context).UserName, 1, new RefreshTaskOwner(this));
    }

    void refreshList(List<ArticleEntity> list) {
        // A copy, so later changes to the passed list do not change the rows until the next
        // refresh.
        adapter.articles = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
    }

    /** Takes the loaded page into articleList and has BackgroundLoadTask refresh the list with it. */
    static class RefreshTaskOwner implements CircleApi.RequestCallback {
        final CircleFragment fragment;

        RefreshTaskOwner(CircleFragment fragment) {
            this.fragment = fragment;
        }

        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            // Cleared first, so a reload replaces the articles instead of appending to them.
            fragment.articleList.clear();
            fragment.articleList.addAll((List<ArticleEntity>) result);
            new BackgroundLoadTask(this).execute();
        }

        public void onMessage(String message) {
            ReceiptStore.showToast(message);
        }

        public void onFailure(String message) {
            ReceiptStore.showToast(message);
        }

        /**
         * Nothing happens when the request finishes.
         */
        public void onFinish(String message) {
        }
    }

    /** The feed's holder for ReplyToUserClickListener; the rows use FeedReplyTargetClickListener. */
    static class ReplyHolder {
        final CircleFragment host;

        ReplyHolder(CircleFragment host) {
            this.host = host;
        }
    }
}
