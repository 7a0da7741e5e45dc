// Stand-in for the LeanCloud SDK and its server: a small in-process store (class name -> rows), SMS codes
// that are only logged (read them with getLastSmsCode), and the main-looper delivery of callbacks.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AVOSCloud {
    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static long lastTime;

    /** Resets the store, then loads the data file named by system property leancloud.data (if set). */
    public static synchronized void initialize(Context context, String appId, String appKey) {
        TABLES.clear();
        SMS_CODES.clear();
        AVUser.logOut();
        String path = System.getProperty("leancloud.data");
        if (path != null && !path.isEmpty()) {
            load(new File(path));
        }
    }

    /*
     * Data file: one JSON object, class name -> array of rows, each row an object of field -> value
     * (string, number or boolean), e.g. {"Ad":[{"AdID":"1","ImageUrl":"..."}], "_User":[{"username":"2_138..",
     * "password":"...","mobilePhoneNumber":"138..","tb":"yhn"}]}. objectId is optional (generated when absent);
     * createdAt/updatedAt are set at load time in file order, so a later row counts as newer.
     */
    private static void load(File file) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String className = it.next();
                JSONArray rows = root.getJSONArray(className);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Map<String, Object> fields = new HashMap<>();
                    for (Iterator<String> k = row.keys(); k.hasNext(); ) {
                        String key = k.next();
                        Object value = row.opt(key);
                        if (value instanceof String && ((String) value).matches("file://[^/].*")) {
                            // a file named relative to the working folder: made absolute, as Glide reads only those
                            value = "file://" + new File(((String) value).substring(7)).getAbsolutePath();
                        }
                        if (!row.isNull(key)) fields.put(key, value);
                    }
                    save(className, fields);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load LeanCloud data " + file, e);
        }
    }

    /** Inserts or updates (by objectId) a row; sets objectId, createdAt and updatedAt in fields. */
    static synchronized void save(String className, Map<String, Object> fields) {
        Date now = new Date(lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
        Map<String, Object> row = find(className, (String) fields.get("objectId"));
        if (row == null) {
            row = new HashMap<>();
            if (fields.get("objectId") == null) fields.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            fields.put("createdAt", now);
            table(className).add(row);
        }
        fields.put("updatedAt", now);
        row.putAll(fields);
    }

    static synchronized Map<String, Object> find(String className, String objectId) {
        if (objectId == null) return null;
        for (Map<String, Object> row : table(className)) {
            if (objectId.equals(row.get("objectId"))) return row;
        }
        return null;
    }

    /** Copies of the rows of a class, in insertion order. */
    static synchronized List<Map<String, Object>> rows(String className) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : table(className)) copy.add(new HashMap<>(row));
        return copy;
    }

    private static List<Map<String, Object>> table(String className) {
        List<Map<String, Object>> t = TABLES.get(className);
        if (t == null) TABLES.put(className, t = new ArrayList<>());
        return t;
    }

    /** The phone is the text before the first comma (the app appends ",sid,reffer"). The code is only logged. */
    public static void requestSMSCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        sendSmsCode(phone.split(",")[0]);
        post(new Runnable() {
            public void run() {
                callback.done(null);
            }
        });
    }

    static synchronized void sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        Log.i("LeanCloud", "SMS code for " + phone + ": " + code);
    }

    /** The last SMS code sent to a phone number (null if none): what the user would read on the phone. */
    public static synchronized String getLastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
