/*
 * Builds each request from a URL string: a GET when there is no body, a POST otherwise. It
 * enqueues the request on one shared OkHttpClient. Every outcome is posted to the main looper, so
 * ApiCallback and its handler always run on the UI thread. A URL that cannot be parsed, an IO
 * failure, or a body fastjson cannot read all end in onFailure; only a parsed envelope reaches
 * onResponse.
 */
package com.fensarel.lbsguard.app.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.app.net.bean.BaseBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP entry point: sends a JSON body with the auth token, parses the envelope and answers on
 * the main thread. The system property {@code lbs.api.base} (e.g. http://127.0.0.1:8080), when
 * set, sends every request to that base address, keeping the path.
 */
public class NetClient {
    public static final String BASE_SETTING = "lbs.api.base";
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(String url, String body, ApiCallback callback) {
        // A null body is sent as an empty JSON body, so the request is still a POST.
        send(url, RequestBody.create(body == null ? "" : body, JSON_TYPE), callback);
    }

    public static void postJson(String url, String body, ApiCallback callback) {
        post(url, body, callback);
    }

    public static void get(String url, String params, ApiCallback callback) {
        // params is appended exactly as given, with no encoding here. For example, params "page=1"
        // turns the URL into URL?page=1; a null or empty params leaves the URL unchanged.
        send(params == null || params.isEmpty() ? url : url + "?" + params, null, callback);
    }

    private static HttpUrl resolve(HttpUrl url) {
        String base = System.getProperty(BASE_SETTING);
        if (base == null || base.isEmpty()) return url;
        HttpUrl target = HttpUrl.get(base);
        // Only the scheme, host and port are replaced, so the original path and query are kept and
        // any path in the base is ignored. HttpUrl.get throws if the property is not a valid http
        // or https URL.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static void send(String url, RequestBody body, ApiCallback callback) {
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) { // no address to send to: answered as a failed request
            mainHandler.post(() -> callback.onFailure(-1, "请求地址无效"));
            return;
        }
        Request.Builder request = new Request.Builder().url(resolve(target)).method(body == null ? "GET" : "POST", body);
        String token = TokenManager.getToken();
        // A null or empty token sends the request with no token header at all.
        if (token != null && !token.isEmpty()) request.header("token", token);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(-1, "网络异常，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseBean bean = null;
                // try-with-resources closes the response even when reading or parsing throws.
                try (Response r = response) {
                    bean = JSON.parseObject(r.body().string(), BaseBean.class);
                } catch (Exception e) {
                    // not an envelope: reported below as a server error
                }
                // The value is copied into an effectively final local so that the lambda below can
                // capture it.
                BaseBean result = bean;
                mainHandler.post(() -> {
                    if (result == null) callback.onFailure(response.code(), "服务器异常");
                    else callback.onResponse(result);
                });
            }
        });
    }
}
