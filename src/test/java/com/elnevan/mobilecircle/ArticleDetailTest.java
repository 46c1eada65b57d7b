/*
 * Robolectric tests of the article detail page: each test signs a user in, opens an article by id
 * through the Launcher and waits for the detail list to show its row. It then clicks views and
 * checks the screen, and through CircleApi.loadArticle what the stub server now holds. open stores
 * the launcher and the fragment in fields that list, pull and server read, so it must run first in
 * each test. top, text, waitFor, windows, page and clickLink come from CirclePages.
 */
package com.elnevan.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.TestApp;
import com.elnevan.mobilecircle.api.CircleApi;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.view.MyTextViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends CirclePages {
    ArticleDetailFragment detail;

    /**
     * Only the id is set on the entity passed in; the page loads the rest. The fragment is the top
     * window's second child, and the wait holds until the list has a row at index 1, which is
     * returned.
     */
    View open(String user, long id) {
        launcher = TestApp.launch(user);
        ArticleEntity article = new ArticleEntity();
        article.mID = id;
        launcher.openArticle(article);
        detail = (ArticleDetailFragment) top().getChildAt(1);
        waitFor(() -> list().getChildCount() > 1);
        return list().getChildAt(1);
    }

    ListView list() {
        return detail.refreshListView.l();
    }

    /**
     * Down at y 0, then move and up at y 400, all at x 10: a 400-pixel downward drag on the
     * refresh list, which the refresh test below takes as a pull.
     */
    void pull() {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            detail.refreshListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
    }

    /** the article as the server now holds it, seen by user */
    ArticleEntity server(String user, long id) {
        // The callback fills this list later, so waitFor polls until it holds a result; only
        // onSuccess is overridden, and the other callbacks keep ArticleLoadCallback's handling for
        // detail.
        List<ArticleEntity> loaded = new ArrayList<>();
        CircleApi.loadArticle(launcher, user, id, new ArticleLoadCallback(detail) {
            public void onSuccess(Object result) {
                loaded.addAll((List<ArticleEntity>) result);
            }
        });
        waitFor(() -> !loaded.isEmpty());
        return loaded.get(0);
    }

    @Test
    public void openingAnArticleShowsIt() {
        View row = open("bob", 1);
        assertEquals("CircleArticle", top().getTag());
        assertEquals("Alice", text(row, R.id.detail_name));
        assertEquals("Spring in the park, three photos.", text(row, R.id.detail_content));
        assertTrue(text(row, R.id.detail_praised).contains("Bob"));
        assertTrue(text(row, R.id.detail_replies).startsWith("Bob: Lovely!\nAlice @bob: Thanks"));
    }

    @Test
    public void refreshReloadsAndAFailedLoadStepsThePageBack() throws Exception {
        open("bob", 1);
        ArticleEntity first = detail.article;
        pull();
        // loadState 2 marks the end of the refresh; the reload must bring a new entity, put it
        // first in articleList and leave pageIndex at 2.
        waitFor(() -> detail.loadState == 2);
        assertTrue(detail.article != first && detail.articleList.get(0) == detail.article);
        assertEquals(2, detail.pageIndex);
        String server = TestApp.server();
        // Binds a free port, reads it and closes the socket, so the property points at a port
        // nothing listens on and the next load fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("elnevan.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        try {
            pull();
            // the first refresh has ended, so this pull starts another
            assertEquals(3, detail.pageIndex);
            // The failed load steps pageIndex back from 3 to 2.
            waitFor(() -> detail.pageIndex == 2);
        } finally {
            // Restored even if an assertion fails, so later tests in this JVM reach the stub
            // server again.
            System.setProperty("elnevan.server", server);
        }
    }

    @Test
    public void videoArticleStartsItsVideoAndScrollingItAwayStopsIt() {
        open("bob", 3);
        // Article 3 carries a video, which starts by itself at list position 0.
        waitFor(() -> detail.videoPlaying);
        assertEquals(0, detail.playingPosition);
        for (int i = 0; i < 10; i++)
            detail.articleList.add(new ArticleEntity());
        // The list must see the ten empty entries before setSelection(10) can scroll the video row
        // away, which stops it and sets the position to -1.
        detail.adapter.notifyDataSetChanged();
        list().setSelection(10);
        waitFor(() -> !detail.videoPlaying);
        assertEquals(-1, detail.playingPosition);
    }

    @Test
    public void praiseToggles() {
        View row = open("bob", 6);
        ImageView praise = row.findViewById(R.id.detail_praise);
        // The icon and the praised line change at once; the server's count is then polled, since
        // the request finishes later.
        praise.performClick();
        assertEquals(R.drawable.good_pressed, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertEquals("1: bob", text(row, R.id.detail_praised));
        // Each poll reloads article 6 as bob; the second click must bring the count back from 1 to
        // 0.
        waitFor(() -> server("bob", 6).getPraisedCount() == 1);
        praise.performClick();
        assertEquals(R.drawable.good_normal, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.findViewById(R.id.detail_praised).getVisibility());
        waitFor(() -> server("bob", 6).getPraisedCount() == 0);
    }

    @Test
    public void replyWithTheFacePanelHidesTheKeyboardAndSends() {
        View row = open("carol", 2);
        InputMethodManager keyboard = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping comment shows the keyboard; the face button must show the panel and hide the
        // keyboard.
        row.findViewById(R.id.detail_comment).performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        detail.findViewById(R.id.detail_face).performClick();
        assertEquals(View.VISIBLE, detail.facePanel.getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        detail.inputView.setText("Hi ");
        // The caret sits after "Hi ", index 3, so the face text goes there.
        detail.inputView.setSelection(3);
        TextView face = (TextView) ((ViewGroup) detail.facePanel.getChildAt(0)).getChildAt(0);
        face.performClick();
        detail.findViewById(R.id.detail_send).performClick();
        String reply = "carol: Hi " + face.getText();
        waitFor(() -> text(row, R.id.detail_replies).endsWith(reply));
        // substring(7) drops "carol: ", seven characters, so the server must hold "Hi " plus the
        // face text as the first reply.
        assertEquals(reply.substring(7), server("carol", 2).getmReplyList().get(0).getmContent());
    }

    @Test
    public void namesOpenTheirPagesButNotOnesOwn() {
        View row = open("bob", 1);
        // Tapping Bob in the praised line, as bob, leaves the window count at 2; the next three
        // taps each add a page, bringing it to 5.
        clickLink(row, R.id.detail_praised, "Bob");
        assertEquals(2, windows().getChildCount());
        row.findViewById(R.id.detail_name).performClick();
        assertEquals("FriendViewControl Home page of alice", page());
        clickLink(row, R.id.detail_replies, "Alice");
        clickLink(row, R.id.detail_replies, "bob");
        assertEquals(5, windows().getChildCount());
        assertEquals("FriendViewControl Home page of bob", page());
    }

    @Test
    public void imagesLocationThemeAndRecreationOpenTheirPages() {
        View row = open("bob", 1);
        // The view with id 2 opens the preview, whose first child must read "2/3".
        row.findViewById(2).performClick();
        assertEquals("2/3", ((TextView) top().getChildAt(0)).getText().toString());
        row.findViewById(R.id.detail_location).performClick();
        // The location opens an activity whose url extra must end with the article's address.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getStringExtra("url").endsWith("addr:Beihai Park"));
        // Each open launches a new Launcher, so every article here starts from a fresh page.
        open("bob", 6).findViewById(R.id.detail_decor).performClick();
        assertEquals("MobileDecorThemeDetail Theme theme-1024", page());
        open("bob", 3).findViewById(R.id.detail_recreation).performClick();
        assertEquals("MobileCricleVideoList Videos for bob", page());
    }

    @Test
    public void voiceDownloadsThenPlaysOrPlaysTheCachedFile() {
        View row = open("dave", 2);
        // Pointing the voice URL at the articles endpoint gives the download some bytes to store
        // under VoiceDir, in dave/2.
        detail.article.getmVoice().mUrl = TestApp.server() + "api/circle/articles";
        File file = new File(Setting.VoiceDir + "dave/2");
        // Robolectric's ShadowMediaPlayer plays a source only once MediaInfo is registered for it:
        // 1000 ms long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = row.findViewById(R.id.detail_voice);
        voice.performClick();
        // The animation appears once the download ends and play starts, and goes when the 1000 ms
        // play ends; the second click must animate at once, as the file is already there.
        waitFor(() -> voice.getAnimation() != null);
        assertTrue(file.length() > 0);
        waitFor(() -> voice.getAnimation() == null);
        voice.performClick();
        assertTrue(voice.getAnimation() != null);
    }

    @Test
    public void longTextFoldsAndExpands() {
        open("bob", 1);
        // 200 characters exceed FOLD_LINES; getView builds a new row so it binds this content,
        // folded until a click lifts the limit to Integer.MAX_VALUE.
        detail.article.mContent = "x".repeat(200);
        MyTextViewEx content = detail.adapter.getView(0, null, list()).findViewById(R.id.detail_content);
        assertEquals(ArticleDetailFragment.FOLD_LINES, content.getMaxLines());
        content.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
    }
}
