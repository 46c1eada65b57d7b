/*
 * Stand-in for the circle server (the maker's server can't be had): serves the circle API that CircleApi calls,
 * with the articles of a JSON file; praise and reply operations are written back to that file.
 * GET articles?user=&page= and article?user=&id= answer {"code":200,"data":[articles]}, each article with the
 * user's "isPraised" and its "praisedCount"; POST operate (user, nick, id, type 1 praise toggle / 2 reply, content, toUser).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CircleHandler implements HttpHandler {
    static final int PAGE_SIZE = 20;
    final File articlesJson;

    public CircleHandler(File articlesJson) {
        this.articlesJson = articlesJson;
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "{\"code\":400,\"message\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(String path, Map<String, String> params) throws JSONException, IOException {
        JSONArray articles = new JSONArray(Files.readString(articlesJson.toPath()));
        String user = params.getOrDefault("user", "");
        JSONObject answer = new JSONObject().put("code", 200).put("message", "ok");
        JSONArray data = new JSONArray();
        if (path.endsWith("/articles")) {
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(articles.length(), page * PAGE_SIZE); i++)
                data.put(view(articles.getJSONObject(i), user));
            return answer.put("data", data);
        }
        JSONObject article = null;
        for (int i = 0; i < articles.length(); i++)
            if (articles.getJSONObject(i).getLong("id") == Long.parseLong(params.get("id")))
                article = articles.getJSONObject(i);
        if (article == null)
            return answer.put("code", 404).put("message", "no such article");
        if (path.endsWith("/article"))
            return answer.put("data", data.put(view(article, user)));
        if (!path.endsWith("/operate") || !operate(article, params))
            return answer.put("code", 400).put("message", "unknown operation");
        Files.writeString(articlesJson.toPath(), articles.toString(2));
        return answer.put("data", view(article, user));
    }

    /** type 1 adds the user's praise or takes it back, type 2 adds a reply */
    static boolean operate(JSONObject article, Map<String, String> params) throws JSONException {
        String user = params.getOrDefault("user", "");
        if ("1".equals(params.get("type"))) {
            JSONArray praised = list(article, "praised");
            int index = indexOf(praised, user);
            if (index >= 0)
                praised.remove(index);
            else
                praised.put(new JSONObject().put("userName", user).put("nickName", params.getOrDefault("nick", "")));
            return true;
        }
        if ("2".equals(params.get("type"))) {
            list(article, "replies").put(new JSONObject().put("userName", user).put("nickName", params.getOrDefault("nick", ""))
                    .put("toUserName", params.getOrDefault("toUser", "")).put("content", params.getOrDefault("content", "")));
            return true;
        }
        return false;
    }

    static JSONArray list(JSONObject article, String name) throws JSONException {
        if (!article.has(name))
            article.put(name, new JSONArray());
        return article.getJSONArray(name);
    }

    static int indexOf(JSONArray praised, String user) throws JSONException {
        for (int i = 0; i < praised.length(); i++)
            if (praised.getJSONObject(i).optString("userName").equals(user))
                return i;
        return -1;
    }

    /** the article as the given user sees it */
    static JSONObject view(JSONObject article, String user) throws JSONException {
        JSONObject view = new JSONObject(article.toString());
        JSONArray praised = list(view, "praised");
        return view.put("praisedCount", praised.length()).put("isPraised", indexOf(praised, user) >= 0 ? "1" : "0");
    }

    static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
