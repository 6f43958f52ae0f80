/*
 * Builds one GET request per instance: url starts a query builder, params append query parameters,
 * and execute sends the request on a client shared by all instances. url must be called first,
 * because params and execute use the builder it creates.
 */
package com.obnonor.im.xuan.xuanhttplibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback.JsonCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET 请求；回调在主线程，网络失败或错误状态码走 onError
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private HttpUrl.Builder mUrl;

    public static HttpUtils get() {
        return new HttpUtils();
    }

    public HttpUtils url(String url) {
        // HttpUrl.get throws IllegalArgumentException for a malformed address.
        mUrl = HttpUrl.get(url).newBuilder();
        return this;
    }

    public HttpUtils params(Map<String, String> params) {
        params.forEach(this::params);
        return this;
    }

    public HttpUtils params(String key, String value) {
        mUrl.addQueryParameter(key, value);
        return this;
    }

    public HttpUtils build() {
        return this;
    }

    public void execute(JsonCallback callback) {
        // OkHttp runs enqueue callbacks on its own threads, so both outcomes are posted to the
        // main looper, where UI work is allowed.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(mUrl.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so error responses are consumed as
                // well; a status of 400, for example, reaches onError as an IOException with the
                // message HTTP 400.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onResponse(body));
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
