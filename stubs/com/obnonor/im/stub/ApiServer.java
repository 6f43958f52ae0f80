package com.obnonor.im.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * Stand-in for the app's API server (not part of this project): serves CoreManager.AppConfig's
 * addresses from a JSON file of users by id, keeps withdrawals and pay passwords in memory, and
 * answers {"data": ...}, or status 400 for an unknown user, token or card or a bad number.
 */
public class ApiServer {
    public final List<JSONObject> withdrawals = new CopyOnWriteArrayList<>();
    public final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    private final JSONObject users;
    private final HttpServer server;

    public ApiServer(String dataFile, int port) throws IOException {
        users = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject body = new JSONObject();
        int status = 200;
        try {
            body.put("data", answer(HttpUrl.get(url()).resolve(exchange.getRequestURI().toString())));
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] bytes = body.toJSONString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(HttpUrl request) {
        String path = request.encodedPath();
        String userId = path.endsWith("/bindInfo") ? request.queryParameter("userId") : users.keySet().stream()
                .filter(id -> users.getJSONObject(id).get("accessToken").equals(request.queryParameter("access_token")))
                .findFirst().orElse(null);
        JSONArray cards = users.getJSONObject(userId).getJSONArray("cards");
        switch (path) {
            case "/user/bankCard/bindInfo":
                return cards;
            case "/user/bankCard/list":
                int limit = Integer.parseInt(request.queryParameter("limit"));
                int from = Math.min(Integer.parseInt(request.queryParameter("page")) * limit, cards.size());
                return cards.subList(from, Math.min(from + limit, cards.size()));
            case "/user/bankCard/withdraw":
                JSONObject withdrawal = new JSONObject();
                withdrawal.put("bankCardId", request.queryParameter("bankCardId"));
                withdrawal.put("amount", request.queryParameter("amount"));
                if (cards.stream().noneMatch(card -> ((JSONObject) card).get("id").equals(withdrawal.get("bankCardId")))
                        || new BigDecimal(withdrawal.getString("amount")).signum() <= 0) {
                    throw new IllegalArgumentException("unknown card or amount not positive");
                }
                withdrawals.add(withdrawal);
                return withdrawal;
            case "/user/payPassword/update":
                payPasswords.put(userId, request.queryParameter("payPassword"));
                return null;
        }
        throw new IllegalArgumentException("unknown address");
    }
}
