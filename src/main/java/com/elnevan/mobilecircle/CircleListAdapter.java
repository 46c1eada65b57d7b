/*
 * Feeds a list view with circle articles and runs the actions a row offers. The outer adapter
 * holds the article list, the user name read at construction, and the shared menu and playback
 * state. Its inner ArticleAdapter inflates and binds each row and gives every view a listener that
 * points back to it, so taps reach the outer adapter's menus, reply dialog and voice animation.
 * Praise and reply lines are spannable strings in which each name and each content is its own
 * clickable link.
 */
package com.elnevan.mobilecircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.Article2praisedEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.entity.WebsiteInfo;
import com.elnevan.mobilecircle.tool.CircleUtils;
import com.elnevan.mobilecircle.tool.LinkSpan;
import com.elnevan.mobilecircle.tool.DataCallback;
import com.elnevan.mobilecircle.view.MyTextViewEx;
import com.elnevan.newmobiletool.BrowserHelper;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;
import com.mobilewindowlib.mobiletool.ReceiptStore;

import java.util.List;

/** The circle feed's list: its rows, menus, reply input and voice animation. */
public class CircleListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Read once in the constructor, so a later login or logout does not change it;
     * showArticleActions and FeedReplyTargetClickListener compare against it.
     */
    final String currentUser;
    /**
     * The caller's list is kept, not copied; getCount and getView index it directly.
     */
    List<ArticleEntity> articles;
    int playingPosition = -1;
    boolean videoPlaying;
    /**
     * Adapter-wide, not per row: FeedVoicePlayClickListener sets it, stopVoiceAnimation clears it,
     * and this one flag covers every voice row.
     */
    boolean voicePlaying;
    /**
     * Set by setAnchorView before a menu opens; showMenu anchors the popup to it and the copy
     * action passes it on as the long-clicked view.
     */
    View anchorView;
    /**
     * The one voice icon blinking now, or null; kept so the next start or a stop can clear its
     * animation.
     */
    View animatedView;
    final ArticleAdapter articleAdapter = new ArticleAdapter(this);

    public CircleListAdapter(Context context, List<ArticleEntity> articles) {
        this.context = context;
        this.currentUser = Setting.getUserInfo(context).UserName;
        this.articles = articles;
    }

    public int getCount() {
        return articles.size();
    }

    public Object getItem(int position) {
        return articles.get(position);
    }

    public long getItemId(int position) {
        return articles.get(position).getmID();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return articleAdapter.getView(position, parent);
    }

    /**
     * Must run before showOwnArticleMenu, showOthersArticleMenu or a copy through runAction,
     * because all of them read anchorView.
     */
    void setAnchorView(View view) {
        anchorView = view;
    }

    void showOwnArticleMenu(ArticleEntity article) {
        showMenu(article, false);
    }

    void showOthersArticleMenu(ArticleEntity article) {
        showMenu(article, true);
    }

    /**
     * Item ids are positions in actionNames, so runAction gets 0 for open, 1 for copy and 2 for
     * the home page; with others false only 0 and 1 exist.
     */
    void showMenu(final ArticleEntity article, boolean others) {
        PopupMenu menu = new PopupMenu(context, anchorView);
        String[] names = actionNames(others);
        for (int i = 0; i < names.length; i++)
            menu.getMenu().add(0, i, i, names[i]);
        menu.setOnMenuItemClickListener(item -> {
            runAction(item.getItemId(), article);
            return true;
        });
        menu.show();
    }

    /**
     * Dialog form of the same menu: the tapped row index is the action number, and the author
     * check uses currentUser, so the home-page entry appears only for others' articles.
     */
    void showArticleActions(Activity activity, final ArticleEntity article) {
        new AlertDialog.Builder(activity)
                .setItems(actionNames(!currentUser.equals(article.getmUserName())), (dialog, which) -> runAction(which, article))
                .show();
    }

    /** open and copy for every article, the author's home page for others' articles */
    String[] actionNames(boolean others) {
        String open = context.getString(R.string.circle_open), copy = context.getString(R.string.circle_copy);
        return others ? new String[]{open, copy, context.getString(R.string.personal_homepage)} : new String[]{open, copy};
    }

    /**
     * Any action above 1 opens the author's page through FriendPageCallback; the copy branch needs
     * anchorView set, since it passes that view to the long-click listener.
     */
    void runAction(int action, ArticleEntity article) {
        if (action == 0)
            Launcher.getInstance(context).openArticle(article);
        else if (action == 1)
            new CopyContentLongClickListener(articleAdapter, article).onLongClick(anchorView);
        else
            new FriendPageCallback(this).onResult(article.getmUserName());
    }

    /**
     * The span covers only the text just appended: with text "5: " of length 3 and link "A", it
     * spans [3, 4). SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends outside the link.
     */
    static void appendLink(SpannableStringBuilder text, String link, View.OnClickListener listener) {
        int start = text.length();
        text.append(link);
        text.setSpan(new LinkSpan(listener), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    static String nameOf(String nickName, String userName) {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }

    /**
     * Supplies FriendPageCallback, the same callback runAction uses for the home-page action, as
     * openUser.
     */
    void showPraiseList(MyTextViewEx textView, ArticleEntity article) {
        showPraisedNames(textView, article, new FriendPageCallback(this));
    }

    /** The praise count and the praised users' names, each opening the user's page through openUser. */
    static void showPraisedNames(MyTextViewEx textView, ArticleEntity article, DataCallback openUser) {
        // The text starts as the count followed by ": ", so the first name needs no separator.
        SpannableStringBuilder text = new SpannableStringBuilder(article.getPraisedCount() + ": ");
        for (Article2praisedEntity praised : article.getmPraisedList()) {
            // The separator test looks at the last character: after ": " it is a space and no
            // comma is added, after a name it is not. Example: count 2 with users A and B gives
            // "2: A, B"; a name ending in a space gets no comma after it.
            if (text.charAt(text.length() - 1) != ' ')
                text.append(", ");
            final String userName = praised.getmUserName();
            appendLink(text, nameOf(praised.getmUserNick(), userName), v -> openUser.onResult(userName));
        }
        textView.setText(text);
        // Shown even for an empty list; getView calls this only when the list has entries, and
        // FeedPraiseClickListener hides the view itself when the list empties.
        textView.setVisibility(View.VISIBLE);
    }

    /** One line a reply: author, the user replied to, and the content, which answers the author. */
    void showReplyList(MyTextViewEx textView, ArticleEntity article) {
        // Example: a reply by nickname A to user b with content hi becomes the line "A @b: hi",
        // with A, b and hi as three separate links. The target is shown by user name, not
        // nickname; a newline goes only between replies.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Article2ReplyEntity reply : article.getmReplyList()) {
            if (text.length() > 0)
                text.append("\n");
            String name = nameOf(reply.getmNickName(), reply.getmUserName());
            appendLink(text, name, new ReplyAuthorClickListener(articleAdapter, reply));
            if (!TextUtils.isEmpty(reply.getToUserName())) {
                text.append(" @");
                appendLink(text, reply.getToUserName(), new FeedReplyTargetClickListener(articleAdapter, reply));
            }
            text.append(": ");
            appendLink(text, reply.getmContent(), new ReplyToClickListener(articleAdapter, reply, article, textView, name));
        }
        textView.setText(text);
        textView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Asks for a comment on the article, or a reply to toUser, and sends it. */
    void showReplyInput(final ArticleEntity article, final MyTextViewEx textView, final String toUser, String toName) {
        if (!Setting.isLogin()) {
            CircleUtils.showLogin(context);
            return;
        }
        final EditText input = new EditText(context);
        // An empty toUser means a comment on the article itself and gets the comment hint;
        // otherwise the hint names toName.
        input.setHint(TextUtils.isEmpty(toUser) ? context.getString(R.string.circle_comment)
                : context.getString(R.string.circle_reply_to, toName));
        // The reply list in textView is redrawn only after the server accepts the reply, through
        // the Runnable handed to sendReply.
        new AlertDialog.Builder(context).setView(input).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.circle_send, (dialog, which) -> sendReply(article, toUser, input.getText().toString(), () -> showReplyList(textView, article)))
                .show();
    }

    /** Sends the reply to the server; once it is taken, it joins the article's replies and shown redraws them. */
    void sendReply(final ArticleEntity article, String toUser, String content, final Runnable shown) {
        // Empty text sends nothing and shows nothing; text made only of spaces is not empty and is
        // sent.
        if (TextUtils.isEmpty(content))
            return;
        UserInfo user = Setting.getUserInfo(context);
        // The reply is built from the current user's names before the request but joins the
        // article only in onSuccess, so a failed send leaves the list unchanged.
        final Article2ReplyEntity reply = new Article2ReplyEntity();
        reply.mUserName = user.UserName;
        reply.mNickName = user.NickName;
        reply.toUserName = toUser;
        reply.mContent = content;
        // Type 2 is the reply operation; CircleApi posts these callbacks on the main thread, so
        // onSuccess may redraw views.
        CircleApi.operateArticle(context, user.UserName, article.getmID(), 2, content, toUser, new CircleApi.RequestCallback() {
            public void onSuccess(Object result) {
                article.getmReplyList().add(reply);
                shown.run();
            }

            public void onMessage(String message) {
                ReceiptStore.showToast(message);
            }

            public void onFailure(String message) {
                ReceiptStore.showToast(message);
            }

            public void onFinish(String message) {
            }
        });
    }

    /**
     * Only one icon blinks at a time because the previous one is cleared first. Alpha runs from 1
     * to 0.2 in 400 ms and back, so one full blink takes 800 ms and repeats until cleared.
     */
    void startVoiceAnimation(View voiceIcon) {
        if (animatedView != null)
            animatedView.clearAnimation();
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        animatedView = voiceIcon;
        voiceIcon.startAnimation(blink);
    }

    /**
     * Clears the blink and the adapter-wide playing flag together, so the next tap on a voice row
     * is read as nothing playing.
     */
    void stopVoiceAnimation() {
        if (animatedView != null)
            animatedView.clearAnimation();
        animatedView = null;
        voicePlaying = false;
    }

    /** Binds one article row and sets each listener on its view. */
    static class ArticleAdapter {
        final CircleListAdapter listAdapter;

        ArticleAdapter(CircleListAdapter listAdapter) {
            this.listAdapter = listAdapter;
        }

        /**
         * A new row is inflated on every call and tagged with its holder; the holder is a
         * VoiceViewHolder exactly when the article has a voice file, which
         * FeedVoicePlayClickListener relies on when it casts.
         */
        View getView(int position, ViewGroup parent) {
            ArticleEntity article = listAdapter.articles.get(position);
            Context context = listAdapter.context;
            View row = LayoutInflater.from(context).inflate(R.layout.circle_article_item, parent, false);
            ArticleViewHolder holder = article.getmVoice() != null ? new VoiceViewHolder() : new ArticleViewHolder();
            row.setTag(holder);
            row.setOnClickListener(new ArticleViewClickListener(this, article));
            row.findViewById(R.id.circle_avatar).setOnClickListener(new ArticleAuthorAvatarClickListener(this, article));
            show(row, R.id.circle_name, new ArticleAuthorClickListener(this, article)).setText(nameOf(article.getmNickName(), article.getmUserName()));
            ((TextView) row.findViewById(R.id.circle_time)).setText(article.getmTime());
            show(row, R.id.circle_detail, new ArticleDetailClickListener(this, article));
            SpannableStringBuilder text = new SpannableStringBuilder(article.getmContent());
            // A video adds a space and a recreation-center link after the content and sets up the
            // player; the player's listener gets the row position.
            if (!TextUtils.isEmpty(article.getmVideoUrl())) {
                text.append(" ");
                appendLink(text, context.getString(R.string.recreation_center), new VideoListClickListener(this, article.getmVideoUrl()));
                JCVideoPlayer player = row.findViewById(R.id.circle_video);
                player.setVisibility(View.VISIBLE);
                player.setUp(article.getmVideoUrl());
                player.setListener(new VideoPlayStateListener(this, position));
            }
            MyTextViewEx content = row.findViewById(R.id.circle_content);
            content.setText(text);
            content.setOnClickListener(new FeedArticleOpenClickListener(this, article));
            content.setOnLongClickListener(new CopyContentLongClickListener(this, article));
            LinearLayout images = row.findViewById(R.id.circle_images);
            // size is the side of each square thumbnail and the right margin is a twelfth of it,
            // so a size of 144 gives a margin of 12.
            int size = Setting.scaleSize(72, true);
            for (int i = 0; i < article.getmImages().size(); i++) {
                ImageView image = new ImageView(context);
                // ImagePreviewClickListener reads the position back from the id
                image.setId(i + 1);
                image.setBackgroundColor(0xFF90A4AE);
                image.setContentDescription(article.getmImages().get(i));
                image.setOnClickListener(new ImagePreviewClickListener(this, article.getmImages(), image));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 12;
                images.addView(image, params);
            }
            // The voice icon and its listener exist only in this branch, so the cast in
            // FeedVoicePlayClickListener always finds a VoiceViewHolder.
            if (holder instanceof VoiceViewHolder) {
                ImageView voice = row.findViewById(R.id.circle_voice);
                ((VoiceViewHolder) holder).voiceIcon = voice;
                voice.setVisibility(View.VISIBLE);
                voice.setOnClickListener(new FeedVoicePlayClickListener(this, article, article.getmVoice(), holder));
            }
            WebsiteInfo website = article.getWebsite();
            if (website != null) {
                View card = row.findViewById(R.id.circle_website);
                card.setVisibility(View.VISIBLE);
                card.setOnTouchListener(new WebsiteTouchListener(this, website));
                show(row, R.id.circle_website_title, new WebsiteOpenClickListener(this, website)).setText(website.getTitle());
                show(row, R.id.circle_website_detail, new WebsiteDetailClickListener(this, website));
            }
            if (article.getHtmlAdInfo() != null) {
                show(row, R.id.circle_ad, new HtmlAdClickListener(this, article));
                show(row, R.id.circle_ad_category, new HtmlAdCategoryClickListener(this, article)).setText(article.getHtmlAdInfo().getInfotype());
            }
            if (!TextUtils.isEmpty(article.getmInfoID()))
                show(row, R.id.circle_decor, new FeedDecorDetailClickListener(this, article));
            if (!TextUtils.isEmpty(article.getLocation()))
                show(row, R.id.circle_location, new MapLocationClickListener(this, article)).setText(article.getLocation());
            holder.praiseIcon = row.findViewById(R.id.circle_praise);
            holder.praiseIcon.setImageResource("1".equals(article.getmIsPraised()) ? R.drawable.good_pressed : R.drawable.good_normal);
            holder.praiseIcon.setOnClickListener(new FeedPraiseClickListener(this, article, holder));
            holder.praiseList = row.findViewById(R.id.circle_praise_list);
            if (!article.getmPraisedList().isEmpty())
                listAdapter.showPraiseList(holder.praiseList, article);
            holder.commentText = row.findViewById(R.id.circle_reply_list);
            listAdapter.showReplyList(holder.commentText, article);
            show(row, R.id.circle_comment, new ArticleCommentClickListener(this, article, holder));
            show(row, R.id.circle_action, new FeedArticleActionClickListener(this, article));
            return row;
        }

        /**
         * Views never passed through here keep the visibility the layout gives them.
         */
        static TextView show(View row, int id, View.OnClickListener listener) {
            TextView view = row.findViewById(id);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            return view;
        }

        /** Opens a website's detail page in the app. */
        void openDetail(String url, String mode) {
            BrowserHelper.openUrl(listAdapter.context, url, mode);
        }

        /**
         * Filled in getView and kept by the praise, comment and voice listeners, which update
         * these views after the row is bound.
         */
        static class ArticleViewHolder {
            ImageView praiseIcon;
            MyTextViewEx praiseList;
            MyTextViewEx commentText;
        }

        static class VoiceViewHolder extends ArticleViewHolder {
            ImageView voiceIcon;
        }
    }
}
