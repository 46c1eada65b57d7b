/*
 * Stand-in for the MIMC server and the circle server (the maker's servers can't be had), for runs and tests on this machine.
 * POST api/account/token {appAccount, ...} answers {"code":200,"data":{"appAccount","token"}}; the topic API answers
 * what MimcManager sends, with the header "token" of an issued token (else 401), topics and their members kept in memory:
 * POST api/topic/{appId} {topicName, accounts} creates; GET api/topic/{appId}/account lists the token's account's topics;
 * GET / DELETE api/topic/{appId}/{topicId} reads / drops one; POST api/topic/{appId}/{topicId}/accounts {accounts} adds,
 * DELETE ...{topicId}/accounts?accounts= removes those, DELETE ...{topicId}/account removes the token's account;
 * GET api/uctopic/userlist (header topicId) lists the members. Answers are {"code":..,"data":..}; accounts are comma-separated.
 * The circle API (CircleHandler) is served at api/circle/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

public class StubServer implements HttpHandler {
    final HttpServer server;
    // token -> account
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    long nextTopicId = 1;

    static class Topic {
        final String id, name, owner;
        final Set<String> accounts = new LinkedHashSet<>();

        Topic(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }

        JSONObject toJson() throws Exception {
            return new JSONObject().put("topicId", id).put("topicName", name).put("ownerAccount", owner)
                    .put("accounts", new JSONArray(accounts));
        }
    }

    public StubServer(int port, File articlesJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this);
        server.createContext("/api/circle/", new CircleHandler(articlesJson));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server at " + new StubServer(Integer.parseInt(args[0]), new File(args[1])).getUrl());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object data;
        try {
            data = answer(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (SecurityException e) {
            code = 401;
            data = e.getMessage();
        } catch (NoSuchElementException e) {
            code = 404;
            data = e.getMessage();
        } catch (Exception e) {
            code = 400;
            data = String.valueOf(e);
        }
        byte[] body = ("{\"code\":" + code + ",\"data\":" + (data instanceof String ? JSONObject.quote((String) data) : data) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(HttpExchange exchange, String body) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals("/api/account/token")) {
            String account = new JSONObject(body).optString("appAccount");
            if (account.isEmpty()) {
                throw new IllegalArgumentException("no account");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            return new JSONObject().put("appAccount", account).put("token", token);
        }
        String account = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (account == null) {
            throw new SecurityException("no token issued here");
        }
        if (path.equals("/api/uctopic/userlist")) {
            Topic topic = topic(exchange.getRequestHeaders().getFirst("topicId"));
            return new JSONObject().put("topicId", topic.id).put("accounts", new JSONArray(topic.accounts));
        }
        if (!path.startsWith("/api/topic/")) {
            throw new NoSuchElementException(path);
        }
        // {appId}, {appId}/account, {appId}/{topicId}, {appId}/{topicId}/accounts, {appId}/{topicId}/account
        String[] parts = path.substring("/api/topic/".length()).split("/");
        if (parts.length == 1 && method.equals("POST")) {
            JSONObject request = new JSONObject(body);
            Topic topic = new Topic(String.valueOf(nextTopicId++), request.getString("topicName"), account);
            topic.accounts.add(account);
            topic.accounts.addAll(split(request.optString("accounts")));
            topics.put(topic.id, topic);
            return topic.toJson();
        }
        if (parts.length == 2 && parts[1].equals("account") && method.equals("GET")) {
            JSONArray mine = new JSONArray();
            for (Topic topic : topics.values()) {
                if (topic.accounts.contains(account)) {
                    mine.put(topic.toJson());
                }
            }
            return mine;
        }
        Topic topic = topic(parts.length > 1 ? parts[1] : null);
        switch (method + " " + (parts.length > 2 ? parts[2] : "")) {
            case "GET ":
                break;
            case "DELETE ":
                topics.remove(topic.id);
                return topic.id;
            case "POST accounts":
                topic.accounts.addAll(split(new JSONObject(body).getString("accounts")));
                break;
            case "DELETE accounts":
                String query = exchange.getRequestURI().getQuery();
                topic.accounts.removeAll(split(query.substring(query.indexOf("accounts=") + "accounts=".length())));
                break;
            case "DELETE account":
                topic.accounts.remove(account);
                break;
            default:
                throw new NoSuchElementException(method + " " + path);
        }
        return topic.toJson();
    }

    Topic topic(String id) {
        Topic topic = topics.get(id);
        if (topic == null) {
            throw new NoSuchElementException("no topic " + id);
        }
        return topic;
    }

    static Set<String> split(String accounts) {
        Set<String> set = new LinkedHashSet<>();
        for (String account : accounts.split(",")) {
            if (!account.trim().isEmpty()) {
                set.add(account.trim());
            }
        }
        return set;
    }
}
