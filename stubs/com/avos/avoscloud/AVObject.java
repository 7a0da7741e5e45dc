// Stand-in for the LeanCloud SDK: a row of the in-process store; the class name comes from @AVClassName.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVObject {
    final String className;
    final Map<String, Object> data = new HashMap<>();

    public AVObject() {
        className = classNameOf(getClass());
    }

    static String classNameOf(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            AVClassName name = k.getAnnotation(AVClassName.class);
            if (name != null) return name.value();
        }
        return c.getSimpleName();
    }

    /** Not needed by the stand-in (it reads @AVClassName); kept since the app calls it. */
    public static void registerSubclass(Class<? extends AVObject> subclass) {
    }

    public void setObjectId(String objectId) {
        data.put("objectId", objectId);
    }

    public String getObjectId() {
        return (String) data.get("objectId");
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double getDouble(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean getBoolean(String key) {
        Object v = data.get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public void save() throws AVException {
        AVOSCloud.save(className, data);
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        try {
            // The SDK saves off the calling thread; this stub saves synchronously on the caller's
            // thread and only defers the callback.
            save();
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        if (callback != null) AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    public void fetchInBackground(final GetCallback<AVObject> callback) {
        // Read synchronously on the caller's thread, unlike the SDK's background fetch.
        Map<String, Object> row = AVOSCloud.find(className, getObjectId());
        if (row != null) synchronized (AVOSCloud.class) {
            data.putAll(row);
        }
        final AVException e = row == null ? new AVException(101, "Object not found.") : null;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e == null ? AVObject.this : null, e);
            }
        });
    }
}
