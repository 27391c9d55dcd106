// Stand-in for the child's phone (the child app is not part of this project): it binds to a parent with the bind
// code the parent app shows, then reports battery, steps, installed apps, app usage and track points to the backend
// replacement (stubs.backend.BackendServer, endpoints /child/bind and /child/report), as the child app would.
package stubs.child;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Drives one device through the backend: main parses the data file, bind trades the code for a
 * device id, and report sends everything once; the heartbeat loop then resends only battery and
 * walkNum until the process is stopped. report reads the clock once, so "today-N" days and zero or
 * negative times all resolve against that same instant, and it clones each entry before rewriting
 * it. post turns any envelope code other than 200 into an IOException, which ends main.
 */
public final class ChildPhone {
    private ChildPhone() {}

    /**
     * args: base URL, bind code, JSON data file [, heartbeat seconds]. The data file holds name, battery, walkNum,
     * apps [{appName, appPackageName, appIcon}], usage [{appPackageName, day ("yyyyMMdd", "today" or "today-N"),
     * useTime ms}] and points [{lat, lng, time (ms, or negative: seconds ago)}]. With a heartbeat it keeps
     * reporting battery and steps so the parent app shows the phone online.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: ChildPhone <backend base URL> <bind code> <data.json> [heartbeat seconds]");
            System.exit(2);
        }
        JSONObject data = JSON.parseObject(Files.readString(Path.of(args[2]), StandardCharsets.UTF_8));
        String id = bind(args[0], args[1], data.getString("name"));
        report(args[0], id, data);
        int every = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        while (every > 0) {
            Thread.sleep(every * 1000L);
            report(args[0], id, new JSONObject().fluentPut("battery", data.get("battery")).fluentPut("walkNum", data.get("walkNum")));
        }
    }

    /** Binds with the parent's code; answers the new device's id. */
    public static String bind(String base, String code, String name) throws IOException {
        String id = post(base, "/child/bind", new JSONObject().fluentPut("code", code).fluentPut("name", name)).getString("data");
        System.out.println("[child] bound \"" + name + "\" with code " + code + " -> device " + id);
        return id;
    }

    /** Reports the data (any part optional) for this device, after resolving "today" days and relative times. */
    public static void report(String base, String deviceId, JSONObject data) throws IOException {
        long now = System.currentTimeMillis();
        JSONObject body = new JSONObject(true).fluentPut("deviceId", deviceId);
        for (String k : new String[]{"battery", "walkNum", "lastTime", "apps"}) if (data.containsKey(k)) body.put(k, data.get(k));
        JSONArray usage = new JSONArray(), points = new JSONArray();
        JSONArray inUsage = data.getJSONArray("usage"), inPoints = data.getJSONArray("points");
        for (int i = 0; inUsage != null && i < inUsage.size(); i++) {
            JSONObject u = (JSONObject) inUsage.getJSONObject(i).clone();
            String day = u.getString("day") == null ? "today" : u.getString("day");
            if (day.startsWith("today")) {
                int back = day.length() > 6 ? Integer.parseInt(day.substring(6)) : 0;
                day = new SimpleDateFormat("yyyyMMdd").format(new Date(now - back * 86_400_000L));
            }
            usage.add(u.fluentPut("day", day));
        }
        for (int i = 0; inPoints != null && i < inPoints.size(); i++) {
            JSONObject p = (JSONObject) inPoints.getJSONObject(i).clone();
            long t = p.getLongValue("time");
            points.add(p.fluentPut("time", t <= 0 ? now + t * 1000 : t));
        }
        if (inUsage != null) body.put("usage", usage);
        if (inPoints != null) body.put("points", points);
        post(base, "/child/report", body);
        System.out.println("[child] device " + deviceId + " reported battery " + body.get("battery") + ", steps " + body.get("walkNum")
                + ", " + sizeOf(body.getJSONArray("apps")) + " apps, " + usage.size() + " usage entries, " + points.size() + " track points");
    }

    /** Posts JSON to the backend and answers the envelope; a code other than 200 is an error. */
    public static JSONObject post(String base, String path, JSONObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject env = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        c.disconnect();
        if (env.getIntValue("code") != 200) throw new IOException(path + ": " + env.getString("message"));
        return env;
    }

    private static int sizeOf(JSONArray a) { return a == null ? 0 : a.size(); }
}
