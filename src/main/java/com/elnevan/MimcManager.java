/*
 * Holds one MIMC user session for the app and connects its events to the rest of the program.
 * login builds an MIMCUser and registers the inner handler classes, which pass SDK events to a
 * single MessageListener and a single CallEventListener. An incoming call blocks in onLaunched on
 * callLock until acceptCall, rejectCall or a timeout settles callState, and that outcome becomes
 * the LaunchedResponse returned to the SDK. The topic methods build OkHttp requests from baseUrl,
 * appId and the user's token. The Topic*Callback classes report each response to a per-call
 * DataCallback and to the shared listener. The call and most topic methods check mimcUser first,
 * so before login they return -1 or do nothing.
 */
package com.elnevan;

import android.util.Log;

import com.elnevan.control.ControlState;
import com.elnevan.launcher.Launcher;
import com.elnevan.mimc.VoiceCallActivity;
import com.elnevan.mimc.listener.CallEventListener;
import com.elnevan.mobilecircle.tool.DataCallback;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUnlimitedGroupHandler;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;
import com.xiaomi.msg.data.XMDPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MimcManager {
    /**
     * Milliseconds onLaunched waits for a decision: 1000*30 = 30000, which is 30 seconds. After
     * that a call still pending is reported with the timeout text.
     */
    public static int callTimeoutMs=1000*30; // 来电等待超时 30秒
    /**
     * These are the values of callState. onLaunched sets it back to STATE_PENDING just before each
     * wait, so reading STATE_PENDING after the wait means nobody accepted or rejected in time.
     */
    public static int STATE_PENDING =0; // 初始状态
    public static int STATE_ACCEPTED =1; //接受状态
    public static int STATE_REJECTED =2; //拒绝状态
    public static int STATE_INTERRUPTED =3; // 中断状态

    /**
     * Created eagerly. The inner handlers and the HTTP callbacks all reach the shared listener
     * fields through this one instance.
     */
    private static final MimcManager INSTANCE = new MimcManager();
    /**
     * appId, appKey, appSecret and regionKey go into the token request body in TokenFetcher. appId
     * is also a segment of every topic URL path.
     */
    private long appId = 0L;
    private String appKey = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Base for the token endpoint and all topic endpoints. Paths are appended to it directly, with
     * no separator added.
     */
    private String baseUrl = Setting.server("https://mimc.chat.xiaomi.net/");
    private String regionKey = "REGION_CN";
    /**
     * Every topic method overwrites this field just before building its request, so it only ever
     * holds the most recent URL.
     */
    private String requestUrl;
    /**
     * Account of the current mimcUser. It is empty before login and after clearUser. login
     * compares against it to reuse a session, and the group handlers compare senders against it.
     */
    private String account ="";
    private MIMCUser mimcUser;

    /**
     * Single receiver for messages, server acks, online status and topic results. It is
     * package-private so the Topic*Callback classes can read it. Every dispatch checks for null,
     * so events that arrive with no listener set are dropped.
     */
    MessageListener listener;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public MessageListener getListener() {
        return listener;
    }

    public static MimcManager getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return account;
    }
    /**
     * Forwards one chat message to the listener. MessageHandler calls this once per packet in
     * arrival order.
     */
    public void dispatchMessage(MIMCMessage packet) {
        if (listener != null) {
            listener.onMessage(packet);
        }
    }
    public void dispatchGroupMessage(MIMCGroupMessage packet) {
        if (listener != null) {
            listener.onGroupMessage(packet);
        }
    }
    public MIMCUser getMimcUser() {
        return mimcUser;
    }
    /**
     * Only drops the references. Unlike the account switch in login, it does not call logout or
     * destroy on the SDK user.
     */
    public void clearUser() {
        mimcUser=null;
        account = "";
    }
    // 通过MIMCUser.newInstance创建User实例，传入的参数是用户账号和缓存目录
    public MIMCUser login(String loginId) {
        // A null or empty id returns null and leaves any current session untouched.
        if (loginId == null || loginId.isEmpty()) {
            return null;
        }
        // Logging in again as the same account returns the existing user, so no second set of
        // handlers is registered on it.
        if (account.equals(loginId) && getMimcUser() != null) {
            return getMimcUser();
        }
        // Switching accounts logs out and destroys the old user before creating the new one.
        // Example: login("a") then login("b") tears down a's user, while login("a") twice returns
        // the same object.
        if (getMimcUser() != null) {
            getMimcUser().logout();
            getMimcUser().destroy();
        }
        // The SDK user keeps its cache under the app's external files directory.
        mimcUser = MIMCUser.newInstance(loginId, Setting.getAppContext().getExternalFilesDir(null).getAbsolutePath());
        // 注册TokenFetcher和MessageHandlers
        // 注册获取Token回调
        mimcUser.registerTokenFetcher(new TokenFetcher());
        // 设置消息监听SDK内部收到对应消息会通过该参数设置的handler回调到调用者
        mimcUser.registerMessageHandler(new MessageHandler());
        mimcUser.registerOnlineStatusListener(new StatusListener());
        mimcUser.registerRtsCallHandler(new RtsCallHandler());
        mimcUser.registerUnlimitedGroupHandler(new GroupHandler());
        // The account is recorded only after registration. TokenFetcher reads this field whenever
        // the SDK asks for a token.
        account = loginId;
        return mimcUser;
    }

    /**
     * Only one call listener is kept and a later call replaces it. It receives answered, data and
     * ended events from RtsCallHandler.
     */
    public void setCallEventListener(CallEventListener callEventListener) {
        this.callEventListener = callEventListener;
    }

    /**
     * Returns -1 when nobody is logged in, otherwise the id returned by dialCall. On the receiving
     * side, onLaunched reads the call's data bytes as a type string such as "AUDIO".
     */
    public long startCall(String fromAccount, String toAccount, byte[] data) {
        long chatId = -1;
        if (getMimcUser() != null) {
            chatId = getMimcUser().dialCall(fromAccount, toAccount, data);
        }
        return chatId;
    }
    /**
     * Does nothing when no user is logged in.
     */
    public void endCall(long callId) {
        if (getMimcUser() != null) {
            getMimcUser().closeCall(callId);
        }
    }

    /**
     * Returns -1 without a user, otherwise the sendRtsData result. Data is always sent at priority
     * P0 on the RELAY channel with a null context, so the send-result callbacks receive a null
     * context.
     */
    public int sendCallData(long callId,byte[] data,RtsDataType dataType) {
        int result = -1;
        if (getMimcUser() != null) {
            result = getMimcUser().sendRtsData(callId,data,dataType, XMDPacket.DataPriority.P0, true,0, RtsChannelType.RELAY, null);
        }
        return result;
    }
    /**
     *  把对象转化为byte[]
     * @param obj
     * @return
     */
    public static byte[] serialize(Object obj) {
        // 创建一个内存缓冲区，所有发送到输出流的数据保存在它当中
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Uses standard Java serialization and returns null when writing fails. For example, an
        // object that is not Serializable raises NotSerializableException, which is an
        // IOException. The flush and close push the stream's buffered block data into bo before
        // toByteArray reads it.
        ObjectOutputStream oo = null;
        try {
            // 创建一个对象输出流，它可以用来写入对象
            oo = new ObjectOutputStream(bo);
            // 把对象写入到ByteArrayOutputStream
            oo.writeObject(obj);
            oo.flush();
            oo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bo.toByteArray();
    }

    /**
     *  把byte[]数组转化为对象。
     * @param bytes
     * @return
     */
    public static Object deserialize(byte[] bytes) {
        // 创建一个输入流用于反序列化
        ByteArrayInputStream inputStream;
        // Every exception is caught, so corrupt bytes, an unknown class or a null array all
        // produce null. A null return can therefore also be a serialized null.
        ObjectInputStream objectInputStream;
        Object obj = null;
        try {
            inputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(inputStream);

            // 读取一个字节序列
            obj = objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Set through setCallEventListener. Each call event checks it for null before forwarding.
     */
    private CallEventListener  callEventListener;
    /**
     * Monitor shared by onLaunched and acceptCall/rejectCall. wait and notify on it must happen
     * while its lock is held.
     */
    private Object callLock=new Object();
    /**
     * The decision for the call currently waiting. It is written only inside synchronized blocks
     * on callLock, and the volatile modifier makes each write visible to other threads.
     */
    private volatile  int callState=STATE_PENDING;
    /**
     * Receives SDK call events and passes answers, data and closures on to callEventListener.
     */
    class RtsCallHandler implements MIMCRtsCallHandler {
        /**
         * Per-packet send results from sendCallData are ignored, in both the failure and success
         * callbacks.
         */
        @Override
        public void handleSendDataFail(long callId, int packetId, Object context) {

        }

        @Override
        public void handleSendDataSuccess(long callId, int packetId, Object context) {

        }

        /**
         * Runs on the SDK's thread and blocks it for up to callTimeoutMs while holding callLock.
         * Because the lock is held from entry, an acceptCall or rejectCall made while the activity
         * is starting waits until wait() releases the lock. Its state therefore lands after the
         * reset to PENDING, not before it.
         */
        @Override
        public LaunchedResponse onLaunched(String fromAccount, String fromResource, long callId, byte[] data) {
            synchronized (callLock) {
                boolean isAccepted = false;
                // Default message used when the wait ends with no decision.
                String errMsg = Launcher.instance.getString(R.string.call_timeout);
                Log.i("mimc", String.format("-----------新会话请求来了 chatId:%d", callId));

                // The data is decoded with the platform charset. "AUDIO" opens the voice screen
                // unless the device is busy, and "VIDEO" is refused at once. Any other text skips
                // both branches and goes straight to the wait.
                String callTypeStr = new String(data);
                if (callTypeStr.equalsIgnoreCase("AUDIO")) {//语音通话,
                    // When ControlState.busy is set, the call is refused immediately and no wait
                    // happens.
                    if(!ControlState.busy) {
                        VoiceCallActivity.start(Launcher.instance, fromAccount, callId);
                    } else {
                        return new LaunchedResponse(false, "拒绝通话"); // 通话中：无界面可接听，立即拒绝
                    }
                } else if (callTypeStr.equalsIgnoreCase("VIDEO")) {//视频通话
                    return new LaunchedResponse(false, "拒绝通话"); // 无视频通话界面，立即拒绝
                }

                try {
                    // Resetting inside the lock keeps an earlier call's ACCEPTED or REJECTED from
                    // deciding this call.
                    callState=STATE_PENDING;
                    // wait releases callLock until notify or 30000 ms pass. After a timeout,
                    // callState is still PENDING.
                    callLock.wait(callTimeoutMs); // 默认30秒超时
                } catch (InterruptedException e) {
                    Log.w("mimc", "Call lock exception:", e);
                    // An interrupted wait is recorded as its own outcome instead of being treated
                    // as a timeout.
                    callState=STATE_INTERRUPTED;
                }

                // Outcomes map as follows. PENDING sends the timeout text to onCallEnded. ACCEPTED
                // returns true and does not call onCallEnded. REJECTED and INTERRUPTED call
                // onCallEnded with their text. Example: the user taps accept after 5 s, acceptCall
                // sets 1, and the SDK gets LaunchedResponse(true, "通话连接成功").
                if (callState==STATE_PENDING) {
                    if(callEventListener!=null) callEventListener.onCallEnded(callId,errMsg);
                } else if (callState==STATE_ACCEPTED) {
                    isAccepted = true;
                    errMsg = "通话连接成功";
                } else if (callState==STATE_REJECTED) {
                    errMsg = "拒绝通话";
                    if(callEventListener!=null) callEventListener.onCallEnded(callId,errMsg);
                } else if (callState==STATE_INTERRUPTED) {
                    errMsg = "通话中断";
                    if(callEventListener!=null) callEventListener.onCallEnded(callId,errMsg);
                }
                return new LaunchedResponse(isAccepted, errMsg);
            }
        }

        /**
         * Result of an outgoing dialCall, passed on unchanged.
         */
        @Override
        public void onAnswered(long callId, boolean accepted, String errMsg) {
            Log.i("mimc", "-------------会话接通 chatId:" + callId + " accepted:" + accepted + " errMsg:" + errMsg);
            if(callEventListener!=null) callEventListener.onAnswered(callId,accepted, errMsg);
        }

        /**
         * Incoming call payload is forwarded with its data type. The channel type is only logged.
         */
        @Override
        public void handleData(long callId, byte[] data, RtsDataType dataType, RtsChannelType channelType) {
            Log.i("mimc", "-------------处理数据 chatId:" + callId + " dataType:" + dataType + " channelType:" + channelType+" data.length:"+data.length);
            if(callEventListener!=null) callEventListener.onData(callId,dataType,data);
        }

        /**
         * Closure from either side reaches onCallEnded, the same callback used for timeouts and
         * rejections, so the listener can only tell them apart by errMsg.
         */
        @Override
        public void onClosed(long callId, String errMsg) {
            Log.i("mimc", "-------------会话关闭 chatId:" + callId + " errMsg:" + errMsg);
            if(callEventListener!=null) callEventListener.onCallEnded(callId,errMsg);
        }
    }

    /**
     * 接听来电，唤醒在onLaunched中等待的线程
     */
    public void acceptCall() {
        // notify wakes the one thread waiting in onLaunched. With no call waiting, the state is
        // still set, and the next onLaunched overwrites it with PENDING.
        synchronized (callLock) {
            callState=STATE_ACCEPTED;
            callLock.notify();
        }
    }

    /**
     * 拒绝来电，唤醒在onLaunched中等待的线程
     */
    public void rejectCall() {
        // Same hand-off as acceptCall, but the waiting onLaunched returns false and reports the
        // rejection through onCallEnded.
        synchronized (callLock) {
            callState=STATE_REJECTED;
            callLock.notify();
        }
    }

    // 创建topic
    public void createTopic(String topicName, String accounts, DataCallback callback) {
        // Returns silently if nobody is logged in, the token is null, or getToken throws, and in
        // those cases the callback is never invoked. The same guard opens the other topic methods
        // except getTopicUserList.
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        requestUrl = baseUrl + "api/topic/" + appId;
        String body;
        try {
            // accounts goes into the body as one JSON string value, exactly as passed, for example
            // {"topicName":"t","accounts":"a,b"}.
            body = new JSONObject().put("topicName", topicName).put("accounts", accounts).toString();
        } catch (JSONException e) {
            return;
        }
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(mediaType, body)).build();
        try {
            // enqueue returns immediately. The result arrives later on an OkHttp background thread
            // through TopicCreateCallback.
            client.newCall(request).enqueue(new TopicCreateCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取topic成员列表
    public void getTopicUserList(String topicId, DataCallback callback) {
        // topicId travels as a request header instead of in the path. The result reaches only the
        // DataCallback, because TopicUserListCallback never notifies the listener.
        requestUrl = baseUrl + "api/uctopic/userlist";
        try {
            new OkHttpClient()
                    .newCall(new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).addHeader("topicId", topicId).get()
                    .build()).enqueue(new TopicUserListCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取topic信息
    public void getTopic(String topicId, DataCallback callback) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // GET api/topic/{appId}/{topicId}. The response body is handed to TopicGetCallback.
        requestUrl = baseUrl + "api/topic/" + appId + "/" + topicId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).get().build();
        try {
            client.newCall(request).enqueue(new TopicGetCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取当前账号的topic列表
    public void getAccountTopics(DataCallback callback) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Lists the topics of whichever account the token belongs to. No account id appears in the
        // path.
        requestUrl = baseUrl + "api/topic/" + appId + "/account";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).get().build();
        try {
            client.newCall(request).enqueue(new TopicAccountsCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 批量增加topic成员
    public void addTopicAccounts(String topicId, String accounts, DataCallback callback) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        requestUrl = baseUrl + "api/topic/" + appId + "/" + topicId + "/accounts";
        String body;
        try {
            // The body carries only the accounts string. The topic is chosen by the URL path.
            body = new JSONObject().put("accounts", accounts).toString();
        } catch (JSONException e) {
            return;
        }
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(mediaType, body)).build();
        try {
            client.newCall(request).enqueue(new TopicAddAccountsCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除topic成员（当前账号）
    public void removeTopicAccount(String topicId, DataCallback callback) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // DELETE on .../account removes only the account tied to the token sent in the header.
        requestUrl = baseUrl + "api/topic/" + appId + "/" + topicId + "/account";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).delete().build();
        try {
            client.newCall(request).enqueue(new TopicRemoveAccountCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 批量删除topic成员
    public void removeTopicAccounts(String topicId, String accounts) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // accounts is appended to the query string as given. This method takes no DataCallback, so
        // only the listener hears the result.
        requestUrl = baseUrl + "api/topic/" + appId + "/" + topicId + "/accounts?accounts=" + accounts;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).delete().build();
        try {
            client.newCall(request).enqueue(new TopicRemoveAccountsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除topic
    public void deleteTopic(String topicId, DataCallback callback) {
        try {
            if (mimcUser == null) {
                return;
            }
            if (mimcUser.getToken() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Same URL as getTopic, but with DELETE. TopicDeleteCallback passes the literal "success"
        // to the callback rather than the body.
        requestUrl = baseUrl + "api/topic/" + appId + "/" + topicId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).addHeader("token", mimcUser.getToken()).delete().build();
        try {
            client.newCall(request).enqueue(new TopicDeleteCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the receiver set through setListener. The topic result methods are invoked on
     * OkHttp callback threads, so implementations must not assume the main thread.
     */
    public interface MessageListener{
        // 收到单聊消息的回调
        void onMessage(MIMCMessage packet);
        // 消息到达服务器的回执
        void onServerAck(MIMCServerAck serverAck);
        // 单聊消息发送超时
        void onMessageSendTimeout(MIMCMessage packet);
        // 收到群聊消息的回调
        void onGroupMessage(MIMCGroupMessage packet);
        // 群聊消息发送超时
        void onGroupSendTimeout(MIMCGroupMessage packet);
        // 群解散
        void onDismissGroup(String errMsg, boolean isSuccess);
        // 退出群结果
        void onQuitGroup(long topicId, int code, String errMsg);
        // 创建/加入群结果
        void onGroupResult(long topicId, int code, String errMsg);
        /**
         * 在线状态变化的回调
         */
        void onOnlineStatus(int status);

        /**
         * 创建topic结果回调
         * @param response 成功时为响应内容，失败时为错误信息
         * @param isSuccess  是否成功
         */
        void onCreateTopicResult(String response, boolean isSuccess);

        /**
         * 获取topic结果回调
         * @param response 响应内容
         * @param isSuccess  是否获取topic成功
         */
        void onGetTopicResult(String response, boolean isSuccess);

        /**
         * 获取当前账号topic列表结果回调
         * @param response 响应内容
         * @param isSuccess  是否获取成功
         */
        void onTopicAccountsResult(String response, boolean isSuccess);

        /**
         * 批量增加topic成员结果回调
         * @param response 响应内容
         * @param isSuccess  是否批量增加topic成员成功
         */
        void onAddAccountsResult(String response, boolean isSuccess);

        /**
         * 删除topic成员结果回调
         * @param response 响应内容
         * @param isSuccess  是否删除topic成员成功
         */
        void onRemoveAccountResult(String response, boolean isSuccess);

        /**
         * 批量删除topic成员结果回调
         * @param response 响应内容
         * @param isSuccess  是否批量删除topic成员成功
         */
        void onRemoveAccountsResult(String response, boolean isSuccess);

        /**
         * 删除topic结果回调
         * @param response 响应内容
         * @param isSuccess  是否删除topic成功
         */
        void onDeleteTopicResult(String response, boolean isSuccess);
    }

    /**
     * 实现TokenFetcher类
     * TokenFetcher类用来给MIMCUser下发http请求来获取Token
     */
    class TokenFetcher implements MIMCTokenFetcher {
        /**
         * Blocks the SDK's calling thread on a synchronous POST carrying the credentials and the
         * current account. It returns the whole response JSON as text only when its "code" is 200.
         * A different code returns null, and network or parse failures leave json null, which also
         * returns null.
         */
        @Override
        public String fetchToken() {
            try {
                JSONObject json = null;
                String requestUrl = baseUrl + "api/account/token";
                String tokenRequest = new JSONObject()
                        .put("appId", appId)
                        .put("appKey", appKey)
                        .put("appSecret", appSecret)
                        .put("appAccount", account)
                        .put("regionKey", regionKey)
                        .toString();
                MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(requestUrl)
                        .post(RequestBody.create(mediaType, tokenRequest))
                        .build();
                Call call = client.newCall(request);
                try {
                    Response response = call.execute();
                    json = new JSONObject(response.body().string());
                    //请确认获取token成功后再返回
                    if (json.getInt("code") != 200) {
                        return null;
                    }
                } catch (Exception e) {
                    Log.w("mimc", "fetch token failed", e);
                }
                // Returns the response re-serialized by JSONObject, not the original body text.
                if (json != null) return json.toString();
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * 实现MessageHandler
     * MessageHandler负责处理单聊和群聊消息的接收及发送回执
     */
    class MessageHandler implements MIMCMessageHandler {
        /**
         * A null list is ignored. Otherwise every element, even a null one, goes to
         * dispatchMessage in list order.
         */
        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            // 处理收到的单聊消息
            if (packets != null) {
                for (int i = 0; i < packets.size(); i++) {
                    dispatchMessage(packets.get(i));
                }
            }
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
            // 处理收到的群聊消息
            if (packets != null) {
                for (int i = 0; i < packets.size(); i++) {
                    MIMCGroupMessage msg = packets.get(i);
                    // Drops group messages sent by this account, so the sender does not receive
                    // its own broadcast back.
                    if (msg != null && getAccount() != null && !getAccount().equals(msg.getFromAccount())) {
                        // 发送方不接受广播
                        dispatchGroupMessage(msg);
                    }
                }
            }
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            // 处理单聊消息发送结果回调
            if (listener != null) {
                listener.onServerAck(serverAck);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            // 单聊消息发送超时
            if (listener != null) {
                listener.onMessageSendTimeout(message);
            }
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage mimcGroupMessage) {
            // 超时回调
            if (listener != null) {
                listener.onGroupSendTimeout(mimcGroupMessage);
            }
        }


        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {
            // 处理收到的群聊消息
            if (packets != null) {
                for (int i = 0; i < packets.size(); i++) {
                    MIMCGroupMessage msg = packets.get(i);
                    // Unlimited-group messages use the same self-filter as handleGroupMessage.
                    if (msg != null && getAccount() != null && !getAccount().equals(msg.getFromAccount())) {
                        // 发送方不接受广播
                        dispatchGroupMessage(msg);
                    }
                }
            }
        }

        /**
         * Unlimited-group send timeouts are not forwarded to the listener, unlike the other send
         * timeouts.
         */
        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage mimcGroupMessage) {

        }
    }

    /**
     * 实现Status Listener
     * 当登录状态有变更时会调用该Listener，主要用来通知登录/登出/被踢等状态
     */
    class StatusListener implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
            if (listener != null) {
                // The SDK status collapses to 1 for ONLINE and 0 for anything else. type, reason
                // and desc are discarded.
                listener.onOnlineStatus(status == MIMCConstant.OnlineStatus.ONLINE ? 1 : 0);
            }
        }

    }

    /**
     * 实现Group Handler
     * 处理创建、加入、退出和解散群组的结果
     */
    class GroupHandler implements MIMCUnlimitedGroupHandler {
        @Override
        public void handleCreateUnlimitedGroup(long topicId, String topicName, boolean isSuccess, String errMsg, Object context) {
            //处理创建群组的结果
            Log.i("mimc",String.format("handleCreateUnlimitedGroup topicId:%d topicName:%s success:%b errMsg:%s",topicId,topicName,isSuccess,errMsg));

            if (listener != null) {
                // Success maps to code 0 and failure to -1, so create and join results share
                // onGroupResult.
                listener.onGroupResult(topicId, isSuccess ? 0 : -1, errMsg);
            }

        }

        @Override
        public void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            // 处理加入群组的结果
            Log.i("mimc","handleJoinUnlimitedGroup:"+topicId+"code:"+code+"errMsg:"+errMsg);
            if (listener != null) {
                // The join code is passed through unchanged, in the same callback that create
                // results use.
                listener.onGroupResult(topicId,code,errMsg);
            }

        }

        @Override
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            // 处理退出群组的结果
            if (listener != null) {
                listener.onQuitGroup(topicId, code, errMsg);
            }
        }

        @Override
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            // 处理解散群组的结果
            if (listener != null) {
                // A dismiss counts as successful only when code is 0. The topic id is not passed
                // on.
                listener.onDismissGroup(errMsg, code == 0);
            }

        }



    }




}
