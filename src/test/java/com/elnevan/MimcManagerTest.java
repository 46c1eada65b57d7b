/*
 * Each test drives the MimcManager singleton on Robolectric's main looper and records listener
 * calls into heard through dynamic proxies, so checks can compare method names and arguments. hear
 * waits for a named call, await idles the looper until a check succeeds, and ask turns a
 * DataCallback answer into text. setUp installs a fresh recording listener before each test.
 */
package com.elnevan;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static java.util.stream.Collectors.toSet;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnevan.control.ControlState;
import com.elnevan.launcher.Launcher;
import com.elnevan.mimc.VoiceCallActivity;
import com.elnevan.mimc.listener.CallEventListener;
import com.elnevan.mobilecircle.tool.DataCallback;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.data.RtsDataType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/** MimcManager's jobs: sign-in, messages, calls between two accounts, token, serialize, topics on the stub server, TopicHost. */
@RunWith(RobolectricTestRunner.class)
public class MimcManagerTest {
    /**
     * The same singleton serves every test, so each test sets up the user state it needs with
     * clearUser or login.
     */
    MimcManager m;
    final BlockingQueue<List<Object>> heard = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        TestApp.server(); // before MimcManager reads it
        m = MimcManager.getInstance();
        Setting.init(RuntimeEnvironment.getApplication());
        m.setListener(recorder(MimcManager.MessageListener.class));
    }

    // records each call into heard as [method name, arguments...]
    <T> T recorder(Class<T> type) {
        // A proxy can stand in for any listener interface: each call's name and arguments are
        // queued, and the call returns null, which suits methods that return void or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call without arguments has args null, which gives a one-item list holding just the
            // method name.
            List<Object> call = new ArrayList<>(asList(args == null ? new Object[0] : args));
            call.add(0, method.getName());
            heard.add(call);
            return null;
        }));
    }

    List<Object> hear(String name) throws InterruptedException {
        // Calls with other names are taken out and dropped, so a later hear cannot see them; each
        // poll waits up to five seconds for the next call.
        for (List<Object> call; (call = heard.poll(5, SECONDS)) != null; ) {
            if (call.get(0).equals(name)) return call;
        }
        throw new AssertionError("not heard: " + name);
    }

    static <T> T await(Callable<T> check) throws Exception {
        // Up to 500 tries 10 ms apart; idling first runs any posted main-thread work before each
        // check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = check.call();
            // Both null and Boolean false mean not yet; any other value, e.g. an Intent or a toast
            // text, ends the wait and is returned.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static String ask(Consumer<DataCallback> call) throws InterruptedException {
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        // String.valueOf turns a null result into the text "null"; poll itself returns null if no
        // answer came within five seconds.
        call.accept(result -> answer.add(String.valueOf(result)));
        return answer.poll(5, SECONDS);
    }

    static JSONObject data(String json) throws Exception {
        return new JSONObject(json).getJSONObject("data");
    }

    @Test
    public void loginKeepsOneUserPerAccountAndLogsTheLastOut() {
        assertNull(m.login(""));
        m.clearUser();
        MIMCUser amy = m.login("amy");
        assertSame(amy, m.login("amy"));
        // Cleared after the logins, so the polls below see only what getToken and the switch to
        // ben cause.
        heard.clear();
        assertNotNull(amy.getToken()); // through its token fetcher, from the stub server
        assertEquals(asList("onOnlineStatus", 1), heard.poll()); // amy's status listener: online
        assertNotSame(amy, m.login("ben"));
        assertEquals(asList("onOnlineStatus", 0), heard.poll()); // logged out
    }

    @Test
    public void messagesReachListenerButOwnGroupMessagesDrop() {
        m.login("amy");
        heard.clear();
        MimcManager.MessageHandler handler = m.new MessageHandler();
        MIMCMessage message = new MIMCMessage("ben", null);
        MIMCGroupMessage own = new MIMCGroupMessage("amy", 7, null), ben = new MIMCGroupMessage("ben", 7, null), cat = new MIMCGroupMessage("cat", 7, null);
        MIMCServerAck ack = new MIMCServerAck("1", 0, null);
        handler.handleMessage(asList(message));
        handler.handleGroupMessage(asList(own, ben));
        handler.handleUnlimitedGroupMessage(asList(cat, own));
        handler.handleServerAck(ack);
        handler.handleSendMessageTimeout(message);
        handler.handleSendGroupMessageTimeout(ben);
        m.new GroupHandler().handleJoinUnlimitedGroup(7, 1, "joined", null);
        m.new GroupHandler().handleQuitUnlimitedGroup(7, 0, "quit", null);
        m.new GroupHandler().handleCreateUnlimitedGroup(8, "t", false, "denied", null);
        m.new GroupHandler().handleDismissUnlimitedGroup(7, 0, "dismissed", null);
        // Group ids arrive widened to long, e.g. 7 becomes 7L, and the failed create with success
        // false is reported with code -1.
        assertEquals(asList(asList("onMessage", message), asList("onGroupMessage", ben), asList("onGroupMessage", cat),
                asList("onServerAck", ack), asList("onMessageSendTimeout", message), asList("onGroupSendTimeout", ben),
                asList("onGroupResult", 7L, 1, "joined"), asList("onQuitGroup", 7L, 0, "quit"),
                asList("onGroupResult", 8L, -1, "denied"), asList("onDismissGroup", "dismissed", true)), new ArrayList<>(heard));
    }

    @Test
    public void launcherToastsMessagesFromOthersAndTopicResults() throws Exception {
        TestApp.launch("amy");
        MimcManager.MessageHandler handler = m.new MessageHandler();
        handler.handleMessage(asList(new MIMCMessage("ben", "hi".getBytes())));
        assertEquals("ben: hi", await(ShadowToast::getTextOfLatestToast));
        handler.handleGroupMessage(asList(new MIMCGroupMessage("cat", 7, "yo".getBytes()), new MIMCGroupMessage("amy", 7, "me".getBytes())));
        await(() -> "cat in topic 7: yo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ShadowToast.shownToastCount()); // not amy's own
        // A null callback is allowed; the result still reaches the launcher, whose toast quotes
        // the topic name and the success flag.
        m.createTopic("walk", "", null);
        await(() -> ShadowToast.getTextOfLatestToast().matches(".*\"walk\".* \\(succeeded: true\\)"));
    }

    @Test
    public void leavingTheCallScreenEndsAnAcceptedCallAndRejectsARingingOneAtOnce() throws Exception {
        TestApp.launch("bob");
        MIMCUser alice = MIMCUser.newInstance("alice", "");
        alice.registerRtsCallHandler(recorder(MIMCRtsCallHandler.class));
        for (boolean accept : new boolean[]{true, false}) {
            long id = alice.dialCall("alice", "bob", "AUDIO".getBytes());
            // The incoming call starts VoiceCallActivity; its intent is fed to a controller so the
            // test can drive the screen by hand.
            Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ActivityController<VoiceCallActivity> call = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup();
            if (accept) {
                call.get().findViewById(R.id.mimc_accept).performClick();
                // Argument 2 of onAnswered is the accepted flag.
                assertEquals(true, hear("onAnswered").get(2));
                call.get().findViewById(R.id.mimc_reject).performClick();
                assertEquals(id, hear("onClosed").get(1)); // the caller hears it closed
            } else {
                call.get().onBackPressed();
                // Back on a ringing call answers it at once with false and the same reason string
                // a rejection gives.
                assertEquals(asList("onAnswered", id, false, "拒绝通话"), hear("onAnswered"));
            }
            // The screen is destroyed before the next round; the other tests show busy is cleared
            // only then.
            call.pause().stop().destroy();
        }
    }

    @Test
    public void incomingCallOpensScreenAcceptConnectsDataPlaysEndCloses() throws Exception {
        TestApp.launch("bob"); // signs bob in, so that his calls reach the call screen
        MIMCUser alice = MIMCUser.newInstance("alice", "");
        alice.registerRtsCallHandler(m.new RtsCallHandler());
        long id = alice.dialCall("alice", "bob", "AUDIO".getBytes());
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<VoiceCallActivity> call = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup();
        VoiceCallActivity screen = call.get();
        assertEquals("alice is calling", ((TextView) screen.findViewById(R.id.mimc_caller)).getText().toString());
        assertTrue(ControlState.busy);
        screen.findViewById(R.id.mimc_accept).performClick();
        TextView status = screen.findViewById(R.id.mimc_status);
        await(() -> "通话连接成功".contentEquals(status.getText())); // alice's onAnswered, accepted
        List<byte[]> played = new ArrayList<>();
        // Every buffer written to an AudioTrack is collected, so the first write must equal the
        // bytes sent.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        byte[] pcm = {1, 2, 3, 4};
        assertTrue(m.sendCallData(id, pcm, RtsDataType.AUDIO) > 0);
        assertArrayEquals(pcm, played.get(0));
        m.endCall(id);
        // endCall on the manager's side closes the screen; busy is checked only after the activity
        // is destroyed.
        await(screen::isFinishing);
        call.pause().stop().destroy();
        assertFalse(ControlState.busy);
    }

    @Test
    public void rejectedOrUnansweredCallIsNotAcceptedAndBusyOpensNoSecondScreen() throws Exception {
        TestApp.launch("bob");
        MIMCUser alice = MIMCUser.newInstance("alice", "");
        alice.registerRtsCallHandler(m.new RtsCallHandler());
        long id = m.startCall("bob", "alice", "AUDIO".getBytes());
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<VoiceCallActivity> call = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup();
        VoiceCallActivity screen = call.get();
        // The recorder is installed after the screen opens, so only events from the rejection
        // onward are heard.
        m.setCallEventListener(recorder(CallEventListener.class));
        screen.findViewById(R.id.mimc_reject).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(asList("onCallEnded", id, "拒绝通话"), hear("onCallEnded")); // callee's side
        assertEquals(asList("onAnswered", id, false, "拒绝通话"), hear("onAnswered")); // caller's side
        id = m.startCall("bob", "alice", "AUDIO".getBytes()); // the screen is not yet destroyed: busy, rejected at once
        assertEquals(asList("onAnswered", id, false, "拒绝通话"), hear("onAnswered"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        call.pause().stop().destroy();
        m.setCallEventListener(recorder(CallEventListener.class));
        // Shortened to 100 ms so the unanswered call times out within hear's wait, then set back
        // to 30 seconds for the other tests.
        MimcManager.callTimeoutMs = 100;
        id = m.startCall("bob", "alice", "AUDIO".getBytes());
        String timeout = screen.getString(R.string.call_timeout);
        assertEquals(asList("onCallEnded", id, timeout), hear("onCallEnded"));
        assertEquals(asList("onAnswered", id, false, timeout), hear("onAnswered"));
        MimcManager.callTimeoutMs = 1000 * 30;
    }

    @Test
    public void tokenFetcherGivesTheServersJsonOnlyForCode200() throws Exception {
        m.login("tom");
        assertEquals("tom", data(m.new TokenFetcher().fetchToken()).getString("appAccount"));
        m.clearUser(); // no account: the server refuses
        assertNull(m.new TokenFetcher().fetchToken());
    }

    @Test
    public void serializeRoundTripsAndBadBytesGiveNull() {
        // A list holding a String and an Integer comes back equal after serialize and deserialize;
        // two arbitrary bytes are not a valid stream, so deserialize gives null instead of
        // throwing.
        ArrayList<Object> list = new ArrayList<>(asList("a", 1));
        assertEquals(list, MimcManager.deserialize(MimcManager.serialize(list)));
        assertNull(MimcManager.deserialize(new byte[]{1, 2}));
    }

    @Test
    public void topicCallsChangeTheServersTopicsAndReachCallbackAndListener() throws Exception {
        m.login("tia");
        String walk = ask(cb -> m.createTopic("walk", "uma,vic", cb));
        assertEquals(asList("onCreateTopicResult", walk, true), hear("onCreateTopicResult"));
        String id = data(walk).getString("topicId");
        String swim = data(ask(cb -> m.createTopic("swim", "", cb))).getString("topicId");
        String got = ask(cb -> m.getTopic(id, cb));
        assertEquals(asList("onGetTopicResult", got, true), hear("onGetTopicResult"));
        assertEquals("walk", data(got).getString("topicName"));
        String mine = ask(m::getAccountTopics);
        assertEquals(asList("onTopicAccountsResult", mine, true), hear("onTopicAccountsResult"));
        assertTrue(mine.contains("walk") && mine.contains("swim"));
        String added = ask(cb -> m.addTopicAccounts(id, "wes", cb));
        assertEquals(asList("onAddAccountsResult", added, true), hear("onAddAccountsResult"));
        // removeTopicAccounts takes no callback, so only the listener shows its result.
        m.removeTopicAccounts(id, "uma,vic");
        assertEquals(true, hear("onRemoveAccountsResult").get(2));
        // After wes is added and uma and vic are removed, walk holds its creator tia and wes.
        assertEquals("[\"tia\",\"wes\"]", data(ask(cb -> m.getTopicUserList(id, cb))).getString("accounts"));
        // Removing and deleting answer with the plain text success, not JSON.
        assertEquals("success", ask(cb -> m.removeTopicAccount(id, cb)));
        assertEquals(true, hear("onRemoveAccountResult").get(2));
        assertEquals("success", ask(cb -> m.deleteTopic(swim, cb)));
        assertEquals(true, hear("onDeleteTopicResult").get(2));
        assertEquals("[]", new JSONObject(ask(m::getAccountTopics)).getString("data"));
    }

    @Test
    public void topicCallsDoNothingBeforeLoginAndReportFailedOrRefusedRequests() throws Exception {
        m.clearUser();
        List<Object> answers = new ArrayList<>();
        m.getTopic("1", answers::add);
        assertTrue(answers.isEmpty() && heard.isEmpty());
        m.login("ned").getToken(); // fetched while the server is up
        Field baseUrl = MimcManager.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        Object server = baseUrl.get(m);
        String noServer;
        // Binding port 0 and closing it at once yields a port that was free a moment ago and most
        // likely has nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            noServer = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            for (String url : new String[]{noServer, server + "none/"}) { // no answer; 404 answers
                baseUrl.set(m, url);
                heard.clear();
                BlockingQueue<String> results = new LinkedBlockingQueue<>();
                DataCallback answer = result -> results.add(String.valueOf(result));
                m.createTopic("a", "", answer);
                m.getTopic("1", answer);
                m.getAccountTopics(answer);
                m.addTopicAccounts("1", "b", answer);
                m.removeTopicAccount("1", answer);
                m.removeTopicAccounts("1", "b");
                m.deleteTopic("1", answer);
                m.getTopicUserList("1", answer);
                // Seven of each: removeTopicAccounts answers only the listener, and
                // getTopicUserList answers only the callback.
                await(() -> results.size() == 7 && heard.size() == 7);
                assertTrue(results.stream().allMatch("null"::equals));
                // call.get(2) is the success flag, so this collects the names of the listener
                // methods that reported false.
                assertEquals(Set.of("onCreateTopicResult", "onGetTopicResult", "onTopicAccountsResult", "onAddAccountsResult",
                                "onRemoveAccountResult", "onRemoveAccountsResult", "onDeleteTopicResult"),
                        heard.stream().filter(call -> call.get(2).equals(false)).map(call -> call.get(0)).collect(toSet()));
            }
        } finally {
            // The real URL is put back even when an assertion fails, since the singleton outlives
            // this test.
            baseUrl.set(m, server);
        }
    }

    @Test
    public void topicHostPageListsTheAccountsTopicsAfterAChange() throws Exception {
        Launcher launcher = TestApp.launch("yan");
        TopicHost host = new TopicHost(launcher);
        launcher.openWindow(host, "Topics", "Topics", "");
        host.createTopic("yoga", "zed");
        await(() -> "yoga".contentEquals(host.target.getText()));
        // isShown also requires the window opened through openWindow to be attached and visible.
        assertTrue(host.target.isShown());
        host.createTopic("judo", "");
        await(() -> "yoga\njudo".contentEquals(host.target.getText()));
    }
}
