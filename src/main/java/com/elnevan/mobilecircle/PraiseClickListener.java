/*
 * Toggles the current user's praise on an article. The local article, the icon and the
 * praised-users view are updated first, and then CircleApi.operateArticle is sent with operation
 * 1, whose outcome PraiseCallback ignores. Users who are not logged in get the login prompt
 * instead.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.Article2praisedEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;
import com.mobilewindowlib.data.UserInfo;

import java.util.Iterator;

class PraiseClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;
    final ArticleDetailFragment.DetailAdapter.ArticleItem item;

    PraiseClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article, ArticleDetailFragment.DetailAdapter.ArticleItem item) {
        this.adapter = adapter;
        this.article = article;
        this.item = item;
    }

    public void onClick(View view) {
        if (Setting.isLogin()) {
            String flag = "";
            UserInfo userInfo = Setting.getUserInfo(adapter.host.context);
            // The entity for the current user is built up front but is only added in the
            // not-yet-praised branch.
            Article2praisedEntity praisedEntity = new Article2praisedEntity();
            praisedEntity.setmUserName(userInfo.UserName);
            praisedEntity.setmUserNick(userInfo.NickName);
            // Any value other than "0", including null, counts as already praised.
            if (!"0".equals(article.getmIsPraised())) {
                // Already praised: undo it and drop the current user from the praised list
                article.setmIsPraised("0");
                // For example, a count of 5 becomes 4 here, or 6 in the other branch.
                article.setPraisedCount(article.getPraisedCount() - 1L);
                item.praiseIcon.setImageResource(R.drawable.good_normal);
                Iterator<Article2praisedEntity> iterator = article.getmPraisedList().iterator();
                while (iterator.hasNext()) {
                    Article2praisedEntity praised = iterator.next();
                    // Only the first entry with the current user name is removed. The loop breaks
                    // right after the removal, so the iterator is not advanced over the changed
                    // list.
                    if (praised.getmUserName().equals(userInfo.UserName)) {
                        article.getmPraisedList().remove(praised);
                        break;
                    }
                }
            } else {
                article.getmPraisedList().add(praisedEntity);
                flag = "";
                article.setmIsPraised("1");
                item.praiseIcon.setImageResource(R.drawable.good_pressed);
                article.setPraisedCount(article.getPraisedCount() + 1L);
            }
            article.setStrPraised("");
            // The praised view stays shown while at least one praiser remains, so undoing the only
            // praise hides it.
            if ((article.getmPraisedList() != null) && (article.getmPraisedList().size() != 0)) {
                adapter.host.showPraisedUsers(item.praisedView, article);
            } else {
                item.praisedView.setVisibility(View.GONE);
            }
            String userName = Setting.getUserInfo(adapter.host.context).UserName;
            // The request is sent only after the local state has changed, and the user name is
            // read again from the settings.
            CircleApi.operateArticle(adapter.host.context, userName, article.getmID(), 1, flag, "", new PraiseCallback(this));
        } else {
            CircleUtils.showLogin(adapter.host.context);
        }
    }
}
