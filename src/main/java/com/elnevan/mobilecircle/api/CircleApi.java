/*
 * Talks to the circle server over HTTP with one shared OkHttpClient. Each public call builds a GET
 * or a form POST under the api/circle/ path of the base from Setting.server, and send runs it
 * asynchronously. A reply is read as a JSON object with code, message and data: code 200 yields
 * data, parsed into articles for the load calls and taken as a string otherwise, while any other
 * code yields only the message. Every outcome reaches the callback on the main thread and ends
 * with onFinish.
 */
package com.elnevan.mobilecircle.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnevan.Setting;
import com.elnevan.mobilecircle.entity.Article2FileEntity;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.Article2praisedEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.entity.WebsiteInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The circle server's API: articles, praise and replies. Callbacks run on the main thread. */
public class CircleApi {
    static final OkHttpClient client = new OkHttpClient();

    /**
     * Exactly one of onSuccess, onMessage or onFailure runs per request, always followed by
     * onFinish, all on the main thread.
     */
    public interface RequestCallback {
        void onSuccess(Object result);

        /** the server answered with a message instead of a result */
        void onMessage(String message);

        void onFailure(String message);

        void onFinish(String message);
    }

    /**
     * Setting.server is given a fixed default base; HttpUrl.get throws IllegalArgumentException
     * when the joined string is not a valid http or https URL.
     */
    static HttpUrl.Builder url(String path) {
        return HttpUrl.get(Setting.server("https://circle.elnevan.com/") + "api/circle/" + path).newBuilder();
    }

    public static void loadArticles(Context context, String userName, int pageIndex, RequestCallback callback) {
        send(new Request.Builder().url(url("articles").addQueryParameter("user", userName)
                .addQueryParameter("page", pageIndex + "").build()).build(), true, callback);
    }

    /**
     * Also parsed with parseArticles, so even a single article arrives as a List, read from a data
     * array.
     */
    public static void loadArticle(Context context, String userName, long articleId, RequestCallback callback) {
        send(new Request.Builder().url(url("article").addQueryParameter("user", userName)
                .addQueryParameter("id", articleId + "").build()).build(), true, callback);
    }

    /** type 1 toggles the user's praise, type 2 replies with content (to toUser when not empty) */
    public static void operateArticle(Context context, String userName, long articleId, int type, String content, String toUser, RequestCallback callback) {
        // The nickname is read from Setting at send time, not passed by the caller; articles is
        // false, so success returns data as a string.
        FormBody body = new FormBody.Builder().add("user", userName).add("nick", Setting.getUserInfo(context).NickName)
                .add("id", articleId + "").add("type", type + "").add("content", content).add("toUser", toUser).build();
        send(new Request.Builder().url(url("operate").build()).post(body).build(), false, callback);
    }

    static void send(Request request, final boolean articles, final RequestCallback callback) {
        // Created on the main looper so results from OkHttp's background threads can be handed to
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    callback.onFailure(e.toString());
                    callback.onFinish("");
                });
            }

            public void onResponse(Call call, Response response) {
                try {
                    // Only the JSON code field decides success; the HTTP status is not read.
                    // Example: {"code":200,"data":"ok"} with articles false gives onSuccess("ok");
                    // {"code":500,"message":"x"} gives onMessage("x"); a missing code reads as 0
                    // and also goes to onMessage.
                    JSONObject json = new JSONObject(response.body().string());
                    String message = json.optString("message");
                    // Parsing runs on OkHttp's thread before posting, so the main thread only
                    // delivers. With code 200 and no data field, optString returns "", which still
                    // counts as success.
                    Object result = json.optInt("code") != 200 ? null
                            : articles ? parseArticles(json.getJSONArray("data")) : json.optString("data");
                    handler.post(() -> {
                        if (result != null)
                            callback.onSuccess(result);
                        else
                            callback.onMessage(message);
                        callback.onFinish(message);
                    });
                } catch (IOException | JSONException e) {
                    // A body that cannot be read or parsed, including a missing data array in
                    // article mode, is sent down the failure path, so the callback still gets
                    // onFailure and onFinish.
                    onFailure(call, new IOException(e.getMessage()));
                }
            }
        });
    }

    /**
     * An element without a numeric id makes getLong throw, which fails the whole page. Other
     * fields fall back to "" or "0", infoId to null, and voice, website and htmlAd stay null
     * unless their keys are present; entries are added into the entity's own lists, which must
     * already exist.
     */
    static List<ArticleEntity> parseArticles(JSONArray array) throws JSONException {
        List<ArticleEntity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ArticleEntity a = new ArticleEntity();
            a.mID = o.getLong("id");
            a.mUserName = o.optString("userName");
            a.mNickName = o.optString("nickName");
            a.mContent = o.optString("content");
            a.mTime = o.optString("time");
            a.mInfoID = o.has("infoId") ? o.getString("infoId") : null;
            a.mInfoType = o.optString("infoType", "0");
            a.mIsPraised = o.optString("isPraised", "0");
            a.praisedCount = o.optLong("praisedCount");
            JSONArray praised = o.optJSONArray("praised");
            // The null check in the loop condition turns an absent array into no entries.
            for (int j = 0; praised != null && j < praised.length(); j++) {
                Article2praisedEntity p = new Article2praisedEntity();
                p.mUserName = praised.getJSONObject(j).optString("userName");
                p.mUserNick = praised.getJSONObject(j).optString("nickName");
                a.mPraisedList.add(p);
            }
            JSONArray replies = o.optJSONArray("replies");
            for (int j = 0; replies != null && j < replies.length(); j++) {
                JSONObject r = replies.getJSONObject(j);
                Article2ReplyEntity reply = new Article2ReplyEntity();
                reply.mUserName = r.optString("userName");
                reply.mNickName = r.optString("nickName");
                reply.toUserName = r.optString("toUserName");
                reply.mContent = r.optString("content");
                a.mReplyList.add(reply);
            }
            JSONArray images = o.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++)
                a.mImages.add(images.getString(j));
            if (o.has("voice")) {
                a.mVoice = new Article2FileEntity();
                a.mVoice.mUrl = o.getString("voice");
            }
            a.mVideoUrl = o.optString("videoUrl");
            JSONObject site = o.optJSONObject("website");
            if (site != null) {
                a.website = new WebsiteInfo();
                a.website.url = site.optString("url");
                a.website.title = site.optString("title");
                a.website.detail = site.optString("detail");
            }
            JSONObject ad = o.optJSONObject("htmlAd");
            if (ad != null) {
                a.htmlAdInfo = new ArticleEntity.HtmlAdInfo();
                a.htmlAdInfo.infotype = ad.optString("infotype");
                a.htmlAdInfo.categoryurl = ad.optString("categoryurl");
                a.htmlAdInfo.link = ad.optString("link");
            }
            a.latitude = o.optString("latitude");
            a.longitude = o.optString("longitude");
            a.location = o.optString("location");
            list.add(a);
        }
        return list;
    }
}
