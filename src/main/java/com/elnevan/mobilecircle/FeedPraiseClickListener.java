/*
 * Toggles the logged-in user's praise on an article. The local entity and the row are updated
 * first, then the toggle is sent to the server as operation type 1 with empty content and target,
 * and PraiseRequestCallback receives the answer; nothing here rolls the local change back.
 * Logged-out users only see the login prompt.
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

 class FeedPraiseClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter.ArticleViewHolder holder;
    final CircleListAdapter.ArticleAdapter adapter;

     FeedPraiseClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article, CircleListAdapter.ArticleAdapter.ArticleViewHolder holder) {
        this.adapter= articleAdapter;
        this.article=article;
        this.holder=holder;
    }
    @Override
    public void onClick(View view) {
        if (Setting.isLogin()) {
            String articleComment="";
            UserInfo user = Setting.getUserInfo(adapter.listAdapter.context);
            Article2praisedEntity userPraised = new Article2praisedEntity();
            userPraised.setmUserName(user.UserName);
            userPraised.setmUserNick(user.NickName);
            // Only "0" counts as not praised; any other value takes the unpraise branch. Example:
            // count 3 with "0" becomes count 4 with "1", the pressed icon, and the user appended
            // to the list.
            if ("0".equals(article.getmIsPraised())) {
                article.getmPraisedList().add(userPraised);
                articleComment="";
                article.setmIsPraised("1");
                holder.praiseIcon
                        .setImageResource(R.drawable.good_pressed);
                article.setPraisedCount(article.getPraisedCount() + 1);
            } else {
                article.setmIsPraised("0");
                article.setPraisedCount(article
                        .getPraisedCount() - 1);
                holder.praiseIcon
                        .setImageResource(R.drawable.good_normal);
                // Removes the first entry with the user's name; breaking right after the removal
                // stops the for-each from going on over the changed list, which would throw
                // ConcurrentModificationException.
                for (Article2praisedEntity item : article
                        .getmPraisedList()) {
                    if (item.getmUserName().equals(
                            user.UserName)) {

                        article.getmPraisedList()
                                .remove(item);
                        break;
                    }
                }
            }

            article.setStrPraised("");
            // An emptied list hides the praise line instead of leaving a bare count.
            if ((article.getmPraisedList() == null)
                    || (article.getmPraisedList().size() == 0)) {
                holder.praiseList.setVisibility(View.GONE);
            } else {
                adapter. listAdapter.showPraiseList(holder.praiseList, article);
            }

            String currentUser = Setting.getUserInfo(adapter.listAdapter.context).UserName;

            CircleApi.operateArticle(adapter.listAdapter.context,
                    currentUser, article.getmID(), 1,
                    articleComment, "", new PraiseRequestCallback(this));
        } else {
            CircleUtils.showLogin(adapter.listAdapter.context);
        }
    }
}
