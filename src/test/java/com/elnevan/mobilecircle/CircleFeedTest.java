/*
 * Robolectric tests of the circle feed: open signs a user in, takes the CircleFragment from the
 * first window and waits until its adapter holds articles. article and row find an article by id
 * and build a fresh row view for it through the adapter. send fills and confirms the latest input
 * dialog, startedUrl reads the url of the next started activity, and call loads one article as bob
 * straight from the stub server and returns its callback events as strings. Tests thus check both
 * what the row shows and what the server now holds.
 */
package com.elnevan.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.TestApp;
import com.elnevan.control.AudioPlayHelper;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.control.PurchaseDialog;
import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest extends CirclePages {
    CircleFragment feed;

    void open(String user) {
        launcher = TestApp.launch(user);
        // The feed is the second child of the first window's group.
        feed = (CircleFragment) ((ViewGroup) windows().getChildAt(0)).getChildAt(1);
        waitFor(() -> feed.adapter.getCount() > 0);
    }

    /**
     * Returns null when no loaded article has this id.
     */
    ArticleEntity article(long id) {
        for (ArticleEntity a : feed.adapter.articles)
            if (a.getmID() == id) return a;
        return null;
    }

    /**
     * A null convertView makes the adapter inflate a new row on every call; tests that change an
     * entity call row again to see it bound.
     */
    View row(long id) {
        return feed.adapter.getView(feed.adapter.articles.indexOf(article(id)), null, feed.listView);
    }

    /**
     * The latest AlertDialog's view must be an EditText; the field is returned so callers can read
     * its hint.
     */
    static EditText send(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return input;
    }

    String startedUrl() {
        return shadowOf(launcher).getNextStartedActivity().getStringExtra("url");
    }

    /** what the server sends back for the article, as bob sees it */
    List<String> call(long id) {
        // Each event is one string: onSuccess gives isPraised, count and replies as
        // "toUser>content", e.g. "11[...]" when praised once; onMessage gives its text, onFailure
        // "failure" and onFinish "finish".
        List<String> events = new ArrayList<>();
        CircleApi.loadArticle(launcher, "bob", id, new CircleApi.RequestCallback() {
            public void onSuccess(Object result) {
                ArticleEntity a = ((List<ArticleEntity>) result).get(0);
                // A reply with no addressee prints as ">Nice tool", as the comment test expects.
                events.add(a.getmIsPraised() + a.getPraisedCount() + a.getmReplyList().stream().map(r -> r.getToUserName() + ">" + r.getmContent()).toList());
            }
            public void onMessage(String message) { events.add(message); }
            public void onFailure(String message) { events.add("failure"); }
            public void onFinish(String message) { events.add("finish"); }
        });
        // Waits for "finish", so the list returned is complete.
        waitFor(() -> events.contains("finish"));
        return events;
    }

    @Test
    public void feedShowsTheServersArticles() {
        open("bob");
        assertEquals(6, feed.listView.getCount());
        View row = row(1);
        assertEquals("Alice", text(row, R.id.circle_name));
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.circle_images)).getChildCount());
        assertTrue(text(row, R.id.circle_reply_list).contains("Bob: Lovely!"));
    }

    @Test
    public void unknownArticleOrNoServerIsReported() throws Exception {
        open("bob");
        // Id 99 is unknown: the server's message comes first, then finish, with no success.
        assertEquals("[no such article, finish]", call(99).toString());
        String server = TestApp.server();
        // Binds a free port and closes it, so the property names a port nothing listens on and the
        // load fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("elnevan.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        try {
            assertEquals("[failure, finish]", call(1).toString());
        } finally {
            // Restored even if the assertion fails, since TestApp sets the property only once.
            System.setProperty("elnevan.server", server);
        }
    }

    @Test
    public void praiseTogglesAndReachesTheServer() {
        open("bob");
        View row = row(5);
        ImageView praise = row.findViewById(R.id.circle_praise);
        // Count, icon and praise list change at once; the server is polled until call(5) starts
        // with "11", then with "00" after the second click.
        praise.performClick();
        assertEquals(1, article(5).getPraisedCount());
        assertEquals(R.drawable.good_pressed, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertTrue(text(row, R.id.circle_praise_list).endsWith("bob"));
        waitFor(() -> call(5).get(0).startsWith("11"));
        praise.performClick();
        assertEquals(0, article(5).getPraisedCount());
        assertEquals(R.drawable.good_normal, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.findViewById(R.id.circle_praise_list).getVisibility());
        waitFor(() -> call(5).get(0).startsWith("00"));
    }

    @Test
    public void signedOutUserIsAskedToSignIn() {
        // An empty user is signed out: praise, action and comment each must show a PurchaseDialog,
        // three in all.
        open("");
        View row = row(1);
        row.findViewById(R.id.circle_praise).performClick();
        row.findViewById(R.id.circle_action).performClick();
        row.findViewById(R.id.circle_comment).performClick();
        assertEquals(3, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PurchaseDialog).count());
    }

    @Test
    public void commentAndReplyReachTheServerAndShow() {
        open("carol");
        View site = row(4);
        site.findViewById(R.id.circle_comment).performClick();
        // A plain comment has no addressee, so the list shows "carol: Nice tool".
        send("Nice tool");
        waitFor(() -> text(site, R.id.circle_reply_list).equals("carol: Nice tool"));
        // Tapping the comment opens a reply dialog whose hint names its author; the reply then
        // shows as "carol @carol: Hi".
        clickLink(site, R.id.circle_reply_list, "Nice tool");
        assertEquals("Reply to carol", send("Hi").getHint().toString());
        waitFor(() -> text(site, R.id.circle_reply_list).endsWith("carol @carol: Hi"));
        // The server must keep both replies in order, the comment first with no addressee.
        assertTrue(call(4).get(0).endsWith("[>Nice tool, carol>Hi]"));
    }

    @Test
    public void ownAndOthersMenus() {
        open("alice");
        // On alice's own article the menu has 2 items; on article 2 it has 3, and item 2 opens
        // bob's page.
        row(1).findViewById(R.id.circle_action).performClick();
        assertEquals(2, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        row(2).findViewById(R.id.circle_action).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(3, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        assertEquals("FriendViewControl Home page of bob", page());
        row(2).findViewById(R.id.circle_detail).performClick();
        // The detail button opens a list dialog; item 0 must bring up the article page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("CircleArticle", top().getTag());
    }

    @Test
    public void contentAndRowOpenTheArticle() {
        open("bob");
        View row = row(1);
        row.findViewById(R.id.circle_content).performClick();
        assertEquals("CircleArticle", top().getTag());
        // After the content tap there are 2 windows; the row click must add a third.
        row.performClick();
        assertEquals(3, windows().getChildCount());
    }

    @Test
    public void namesOpenTheUsersPageExceptOnesOwn() {
        open("alice");
        View row = row(1);
        // As alice, her name, avatar and the Alice link open nothing, so one window stays; the
        // three later taps on bob add three pages.
        row.findViewById(R.id.circle_name).performClick();
        row.findViewById(R.id.circle_avatar).performClick();
        clickLink(row, R.id.circle_reply_list, "Alice");
        assertEquals(1, windows().getChildCount());
        clickLink(row, R.id.circle_reply_list, "Bob");
        clickLink(row, R.id.circle_reply_list, "bob");
        clickLink(row, R.id.circle_praise_list, "Bob");
        assertEquals(4, windows().getChildCount());
        assertEquals("FriendViewControl Home page of bob", page());
    }

    @Test
    public void imageOpensAtTheTappedIndex() {
        open("bob");
        // The view with id 2 opens the preview at "2/3".
        row(1).findViewById(2).performClick();
        assertEquals("ImagePreview", top().getTag());
        assertEquals("2/3", ((TextView) top().getChildAt(0)).getText().toString());
    }

    @Test
    public void locationAdAndWebsiteOpenTheirPages() {
        open("bob");
        row(1).findViewById(R.id.circle_location).performClick();
        // The url carries the coordinates, the author as title and the address.
        assertTrue(startedUrl().endsWith("coord:39.9042,116.4074;title:Alice;addr:Beihai Park"));
        View ad = row(5);
        ad.findViewById(R.id.circle_ad).performClick();
        // getNextStartedActivity takes the activity off Robolectric's queue, so each startedUrl
        // reads the one started by the click just before it.
        assertEquals("Opening Theme sale", ShadowToast.getTextOfLatestToast());
        assertEquals("http://shop.example/sale", startedUrl());
        ad.findViewById(R.id.circle_ad_category).performClick();
        assertEquals("http://shop.example/themes", startedUrl());
        View site = row(4);
        site.findViewById(R.id.circle_website_title).performClick();
        assertEquals("http://tools.example/", startedUrl());
        site.findViewById(R.id.circle_website_detail).performClick();
        assertEquals("http://tools.example/about", startedUrl());
        // With an .apk URL, a touch-down on the website enqueues a download instead of starting an
        // activity; request 0 is the first one enqueued.
        article(4).website.url = "http://tools.example/tool.apk";
        row(4).findViewById(R.id.circle_website).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        DownloadManager downloads = launcher.getSystemService(DownloadManager.class);
        assertEquals("http://tools.example/tool.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void themeAndVideoListOpenTheirPages() {
        open("bob");
        row(6).findViewById(R.id.circle_decor).performClick();
        assertEquals("MobileDecorThemeDetail Theme theme-1024", page());
        View row = row(3);
        // Tapping the link opens the video list for bob; right after, a click on the content
        // leaves the video list on top, and the next one opens the article.
        clickLink(row, R.id.circle_content, "Recreation center");
        assertEquals("MobileCricleVideoList Videos for bob", page());
        row.findViewById(R.id.circle_content).performClick();
        assertEquals("MobileCricleVideoList", top().getTag());
        row.findViewById(R.id.circle_content).performClick();
        assertEquals("CircleArticle", top().getTag());
    }

    @Test
    public void longPressCopiesTheContent() {
        open("bob");
        // A long press copies the content to the clipboard and shows a toast.
        row(2).findViewById(R.id.circle_content).performLongClick();
        assertEquals("A voice note for you.", launcher.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceDownloadsOncePlaysPausesAndResumes() {
        open("bob");
        // The voice URL is pointed at the articles endpoint so the download stores bytes under
        // VoiceDir in bob/2; ShadowMediaPlayer needs the MediaInfo to play that file.
        article(2).mVoice.mUrl = TestApp.server() + "api/circle/articles";
        File file = new File(Setting.VoiceDir + "bob/2");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = row(2).findViewById(R.id.circle_voice);
        voice.performClick();
        waitFor(() -> feed.adapter.voicePlaying);
        assertTrue(file.length() > 0 && voice.getAnimation() != null);
        // The second click pauses through the static AudioPlayHelper.isPaused and stops the
        // animation; the third resumes.
        voice.performClick();
        assertTrue(AudioPlayHelper.isPaused && !feed.adapter.voicePlaying && voice.getAnimation() == null);
        voice.performClick();
        assertTrue(!AudioPlayHelper.isPaused && feed.adapter.voicePlaying);
    }

    @Test
    public void videoStartAndStopSetThePlayingPosition() {
        open("bob");
        JCVideoPlayer player = row(3).findViewById(R.id.circle_video);
        // Three clicks on j_3 expect positions 2, -1, 2; videoPlaying must be true only while the
        // position is above 0.
        for (int position : new int[]{2, -1, 2}) {
            player.j_3.performClick();
            assertTrue(feed.adapter.playingPosition == position && feed.adapter.videoPlaying == position > 0);
        }
        JCVideoPlayer.q();
        // The adapter must end with position -1 and no video playing.
        assertTrue(feed.adapter.playingPosition == -1 && !feed.adapter.videoPlaying);
    }
}
