// Replacement for the AMap Track ("猎鹰") SDK's client (that SDK is not to be had here): reads the track points kept
// by the project's backend replacement. POST <lbs.api.base>/falcon/queryTrack with
// {"serviceId","terminalId","startTime","endTime"} (ms) answers {"code":200,"message":..,"data":[{"lat","lng","time"}]}.
// The call runs on a background thread; the listener is answered on the main looper.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapTrackClient {
    /** The Java system property that holds the backend replacement's base URL, e.g. http://127.0.0.1:8080. */
    private static final String BASE_PROPERTY = "lbs.api.base";

    private static final ExecutorService IO = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "AMapTrackClient");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The context is ignored in this stub, unlike AMap's client, which uses it to reach the app
     * and its AMap key. No key is sent here; the only setting read is the lbs.api.base system
     * property.
     */
    public AMapTrackClient(Context context) {
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        if (request == null || request.getEndTime() < request.getStartTime()) {
            onMain(() -> listener.onParamErrorCallback(new ParamErrorResponse(
                    request == null ? "request is null" : "endTime is before startTime")));
            return;
        }
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            onMain(() -> listener.onHistoryTrackCallback(new HistoryTrackResponse(
                    "the track service is not set (system property " + BASE_PROPERTY + ")")));
            return;
        }
        IO.execute(() -> {
            HistoryTrackResponse response;
            try {
                response = fetch(base.trim(), request);
            } catch (Exception e) {
                response = new HistoryTrackResponse("track query failed: " + e);
            }
            HistoryTrackResponse answer = response;
            onMain(() -> listener.onHistoryTrackCallback(answer));
        });
    }

    private static HistoryTrackResponse fetch(String base, HistoryTrackRequest request) throws Exception {
        String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/falcon/queryTrack";
        JSONObject body = new JSONObject();
        body.put("serviceId", request.getSid());
        body.put("terminalId", request.getTid());
        body.put("startTime", request.getStartTime());
        body.put("endTime", request.getEndTime());

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new HistoryTrackResponse("HTTP " + status);
            }
            JSONObject envelope;
            try (InputStream in = connection.getInputStream()) {
                envelope = new JSONObject(readAll(in));
            }
            int code = envelope.optInt("code", -1);
            if (code != 200) {
                return new HistoryTrackResponse(envelope.optString("message", "code " + code));
            }
            List<Point> points = new ArrayList<>();
            JSONArray data = envelope.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                points.add(new Point(item.getDouble("lat"), item.getDouble("lng"), item.getLong("time")));
            }
            return new HistoryTrackResponse(new HistoryTrack(points));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
