/*
 * The article detail page, a vertical LinearLayout with a PullRefreshListView above an inflated
 * reply bar that has a face panel. The constructor starts CircleApi.loadArticle; when message 1994
 * arrives, handleMessage puts the article into articleList and notifyDataSetChanged schedules
 * AutoPlayRunnable. DetailAdapter builds each row and gives every view a small listener object
 * that calls back into the adapter or the page. Menus, praise names, voice animation and reply
 * sending go through a CircleListAdapter over the same articleList. replyArticle, replyView and
 * replyToUser carry the reply target from showReplyInput to onClick.
 */
package com.elnevan.mobilecircle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.chatface.ChatFaceRelativeLayout;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;
import com.elnevan.mobilecircle.view.MyTextViewEx;
import com.mobilewindowlib.control.PullRefreshListView;
import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/** The article detail page: the article with its praise and replies in a pull-to-refresh list, and a reply input with faces. */
public class ArticleDetailFragment extends LinearLayout implements Handler.Callback, PullRefreshListView.OnRefreshListener, View.OnClickListener {
    /**
     * Content longer than FOLD_LENGTH characters first shows only FOLD_LINES lines.
     */
    static final int FOLD_LENGTH = 140;
    static final int FOLD_LINES = 6;
    final Context context;
    ArticleEntity article;
    final List<ArticleEntity> articleList = new ArrayList<>();
    final DetailAdapter adapter = new DetailAdapter(this);
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    int loadState;
    /**
     * Incremented before each pull-to-refresh load, so the first refresh makes it 2.
     */
    int pageIndex = 1;
    final PullRefreshListView refreshListView;
    int playingPosition = -1;
    /**
     * While this is true, notifyDataSetChanged schedules no auto-play.
     */
    boolean videoPlaying;
    final EditText inputView;
    final View inputBar;
    final ChatFaceRelativeLayout facePanel;
    // the feed's menus and voice animation serve this page as well
    final CircleListAdapter listAdapter;
    /**
     * Set by showReplyInput and read by onClick. An empty replyToUser means a comment on the
     * article itself.
     */
    ArticleEntity replyArticle;
    MyTextViewEx replyView;
    String replyToUser = "";

    public ArticleDetailFragment(Context context, ArticleEntity article, ViewGroup.LayoutParams params) {
        super(context);
        this.context = context;
        this.article = article;
        setLayoutParams(params);
        setOrientation(VERTICAL);
        // Built over articleList itself, so it sees the same articles as the detail list.
        listAdapter = new CircleListAdapter(context, articleList);
        refreshListView = new PullRefreshListView(context);
        refreshListView.l().setAdapter(adapter);
        refreshListView.l().setOnScrollListener(new VideoScrollListener(this));
        refreshListView.setOnRefreshListener(this);
        // Height 0 with weight 1 lets the list take all the height the input bar leaves.
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated with this page as root, so the bar's views are added below the list and the
        // findViewById calls that follow find them on this layout.
        LayoutInflater.from(context).inflate(R.layout.detail_input, this);
        inputBar = findViewById(R.id.detail_input_bar);
        inputView = findViewById(R.id.detail_input);
        facePanel = findViewById(R.id.detail_faces);
        facePanel.setup(findViewById(R.id.detail_face), inputView, new KeyboardHideListener(this));
        findViewById(R.id.detail_send).setOnClickListener(this);
        // The first load reports to ArticleLoadCallback, which is given this page.
        CircleApi.loadArticle(context, Setting.getUserInfo(context).UserName, article.getmID(), new ArticleLoadCallback(this));
    }

    public boolean handleMessage(Message message) {
        // Message 1994 replaces the list with the current article, so afterwards it holds exactly
        // that one row. Other messages are ignored, but returning true still marks them handled.
        if (message.what == 1994) {
            articleList.clear();
            articleList.add(article);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    public void onRefresh() {
        // Each pull-to-refresh reloads the same article through ArticleCallback, a different
        // callback from the first load.
        pageIndex++;
        CircleApi.loadArticle(context, Setting.getUserInfo(context).UserName, article.getmID(), new ArticleCallback(this));
    }

    void openArticle(Activity activity, ArticleEntity article) {
        // Opens the article as a new window on top, through the Launcher found from the activity.
        Launcher.getInstance(activity).openArticle(article);
    }

    void setMenuAnchor(View view) {
        listAdapter.setAnchorView(view);
    }

    void showOthersMenu(ArticleEntity article) {
        listAdapter.showOthersArticleMenu(article);
    }

    void showOwnMenu(ArticleEntity article) {
        listAdapter.showOwnArticleMenu(article);
    }

    void startVoiceAnimation(View voiceIcon) {
        listAdapter.startVoiceAnimation(voiceIcon);
    }

    void stopVoiceAnimation() {
        listAdapter.stopVoiceAnimation();
    }

    void expandText(MyTextViewEx textView) {
        // Lifting the line limit unfolds text that was folded to FOLD_LINES.
        textView.setMaxLines(Integer.MAX_VALUE);
    }

    /** The praise count and the praised users' names, each opening the user's page through FriendOpenCallback. */
    void showPraisedUsers(MyTextViewEx textView, ArticleEntity article) {
        CircleListAdapter.showPraisedNames(textView, article, new FriendOpenCallback(this));
    }

    /** Opens the input under the list for a comment on the article, or a reply to toUser. */
    void showReplyInput(ArticleEntity article, MyTextViewEx textView, String toUser, String toName) {
        // A signed-out user gets the login prompt, and the input bar stays hidden.
        if (!Setting.isLogin()) {
            CircleUtils.showLogin(context);
            return;
        }
        replyArticle = article;
        replyView = textView;
        replyToUser = toUser;
        // The hint shows what will be sent: an empty toUser gives circle_comment, anything else
        // gives circle_reply_to with toName.
        inputView.setHint(TextUtils.isEmpty(toUser) ? context.getString(R.string.circle_comment) : context.getString(R.string.circle_reply_to, toName));
        inputBar.setVisibility(VISIBLE);
        // Focus comes first so the soft keyboard opens on the input field.
        inputView.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputView, 0);
    }

    /** The send button: the reply goes to the server and shows under the article. */
    public void onClick(View view) {
        String content = inputView.getText().toString().trim();
        // Empty or whitespace-only input sends nothing and leaves the bar open.
        if (content.isEmpty())
            return;
        // Copied into finals so the completion callback refreshes the row that was targeted, even
        // if a later showReplyInput changes the fields before the send finishes.
        final ArticleEntity target = replyArticle;
        final MyTextViewEx textView = replyView;
        listAdapter.sendReply(target, replyToUser, content, () -> adapter.showReplies(textView, target));
        // The input is cleared and closed right away, without waiting for the send to complete.
        inputView.setText("");
        facePanel.hideFace();
        inputBar.setVisibility(GONE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /** The list's adapter: binds the article's row and sets each listener on its view. */
    static class DetailAdapter extends BaseAdapter {
        final ArticleDetailFragment host;

        DetailAdapter(ArticleDetailFragment host) {
            this.host = host;
        }

        public int getCount() {
            return host.articleList.size();
        }

        public Object getItem(int position) {
            return host.articleList.get(position);
        }

        public long getItemId(int position) {
            // Row ids are the article ids.
            return host.articleList.get(position).getmID();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // once the loaded article is laid out, a video article starts its first video
            if (!host.videoPlaying)
                host.handler.postDelayed(new AutoPlayRunnable(host), 300);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleEntity article = host.articleList.get(position);
            // convertView is never reused: each call inflates a fresh row with a fresh ItemViewTag
            // and new listeners.
            View row = LayoutInflater.from(host.context).inflate(R.layout.detail_item, parent, false);
            ItemViewTag item = new ItemViewTag();
            row.setTag(item);
            row.setOnClickListener(new ArticleOpenClickListener(this, article));
            row.findViewById(R.id.detail_avatar).setOnClickListener(new AvatarClickListener(this, article));
            show(row, R.id.detail_name, new NameClickListener(this, article)).setText(CircleListAdapter.nameOf(article.getmNickName(), article.getmUserName()));
            ((TextView) row.findViewById(R.id.detail_time)).setText(article.getmTime());
            show(row, R.id.detail_action, new ArticleActionClickListener(this, article));
            MyTextViewEx content = row.findViewById(R.id.detail_content);
            content.setText(article.getmContent());
            // long text folds, a tap unfolds it
            boolean folded = article.getmContent().length() > FOLD_LENGTH;
            content.setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
            content.setOnClickListener(folded ? new ExpandTextClickListener(host, content) : new EmptyClickListener(this));
            LinearLayout images = row.findViewById(R.id.detail_images);
            // 72 design pixels scaled to the screen width, used for both the width and the height
            // of each thumbnail.
            int size = Setting.scaleSize(72, true);
            for (int i = 0; i < article.getmImages().size(); i++) {
                ImageView image = new ImageView(host.context);
                // ImageClickListener reads the position back from the id
                image.setId(i + 1);
                image.setBackgroundColor(0xFF90A4AE);
                // The image url is kept as the content description; the view only shows a grey
                // placeholder and loads no image here.
                image.setContentDescription(article.getmImages().get(i));
                image.setOnClickListener(new ImageClickListener(this, article.getmImages(), image));
                images.addView(image, new LinearLayout.LayoutParams(size, size));
            }
            // The voice and video views stay hidden unless the article has them, and they are
            // stored in the row's ItemViewTag so that listeners given the tag can reach them.
            if (article.getmVoice() != null) {
                item.voiceIcon = row.findViewById(R.id.detail_voice);
                item.voiceIcon.setVisibility(View.VISIBLE);
                item.voiceIcon.setOnClickListener(new VoicePlayClickListener(this, article, article.getmVoice(), item));
            }
            if (!TextUtils.isEmpty(article.getmVideoUrl())) {
                item.videoPlayer = row.findViewById(R.id.detail_video);
                item.videoPlayer.setVisibility(View.VISIBLE);
                item.videoPlayer.setUp(article.getmVideoUrl());
                // The player's listener is given this row's position in the list.
                item.videoPlayer.setListener(new VideoPlayerListener(this, position));
                show(row, R.id.detail_recreation, new RecreationClickListener(this, article.getmVideoUrl()));
            }
            if (!TextUtils.isEmpty(article.getmInfoID()))
                show(row, R.id.detail_decor, new DecorDetailClickListener(this, article));
            if (!TextUtils.isEmpty(article.getLocation()))
                show(row, R.id.detail_location, new LocationClickListener(this, article)).setText(article.getLocation());
            item.praiseIcon = row.findViewById(R.id.detail_praise);
            // A praised flag of "1" shows the pressed icon, and any other value, including null,
            // shows the normal one.
            item.praiseIcon.setImageResource("1".equals(article.getmIsPraised()) ? R.drawable.good_pressed : R.drawable.good_normal);
            item.praiseIcon.setOnClickListener(new PraiseClickListener(this, article, item));
            item.praisedView = row.findViewById(R.id.detail_praised);
            item.praisedView.setOnClickListener(new EmptyClickListener(this));
            // The praise names are filled only when someone has praised the article.
            if (!article.getmPraisedList().isEmpty())
                host.showPraisedUsers(item.praisedView, article);
            item.replyTextView = row.findViewById(R.id.detail_replies);
            item.replyTextView.setOnClickListener(new EmptyClickListener(this));
            showReplies(item.replyTextView, article);
            show(row, R.id.detail_comment, new CommentClickListener(this, article, item));
            return row;
        }

        static TextView show(View row, int id, View.OnClickListener listener) {
            // Delegates to the feed adapter's helper, so the detail rows and the feed rows are
            // wired the same way.
            return CircleListAdapter.ArticleAdapter.show(row, id, listener);
        }

        /** One line a reply: author and the user replied to open their pages, the content answers the author. */
        void showReplies(MyTextViewEx textView, ArticleEntity article) {
            // A reply by A to B with text "hi" reads "A @B: hi", where name, target and text are
            // three separate links. An article with no replies hides the view.
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (Article2ReplyEntity reply : article.getmReplyList()) {
                if (text.length() > 0)
                    text.append("\n");
                String name = CircleListAdapter.nameOf(reply.getmNickName(), reply.getmUserName());
                CircleListAdapter.appendLink(text, name, new ReplyUserClickListener(this, reply));
                if (!TextUtils.isEmpty(reply.getToUserName())) {
                    text.append(" @");
                    CircleListAdapter.appendLink(text, reply.getToUserName(), new ReplyTargetClickListener(this, reply));
                }
                text.append(": ");
                CircleListAdapter.appendLink(text, reply.getmContent(), new ReplyClickListener(this, reply, article, textView, name));
            }
            textView.setText(text);
            textView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * The holder classes form a chain, so an ItemViewTag carries the reply, praise, voice and
         * video views of one row.
         */
        static class ArticleItem {
            MyTextViewEx replyTextView;
            ImageView praiseIcon;
            MyTextViewEx praisedView;
        }

        static class VoiceViewTag extends ArticleItem {
            ImageView voiceIcon;
        }

        static class ItemViewTag extends VoiceViewTag {
            JCVideoPlayer videoPlayer;
        }
    }
}
