// Stand-in for the LeanCloud SDK: a query over the in-process store (equality filters, one descending order, skip, limit).
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private final Class<T> clazz;
    private final Map<String, Object> where = new LinkedHashMap<>();
    private String descending;
    private int skip;
    private int limit = 100;

    private AVQuery(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<T>(clazz);
    }

    /** A null value matches rows that lack the field. */
    public AVQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descending = key;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Blocking; returns a new mutable list. */
    public List<T> find() throws AVException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : AVOSCloud.rows(AVObject.classNameOf(clazz))) {
            boolean ok = true;
            for (Map.Entry<String, Object> w : where.entrySet()) ok &= same(w.getValue(), row.get(w.getKey()));
            if (ok) rows.add(row);
        }
        if (descending != null) Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Comparable x = (Comparable) a.get(descending), y = (Comparable) b.get(descending);
                return x == null ? (y == null ? 0 : 1) : y == null ? -1 : y.compareTo(x);
            }
        });
        List<T> result = new ArrayList<>();
        for (int i = skip; i < rows.size() && result.size() < limit; i++) {
            try {
                T o = clazz.getDeclaredConstructor().newInstance();
                o.data.putAll(rows.get(i));
                result.add(o);
            } catch (ReflectiveOperationException e) {
                throw new AVException(1, "cannot create " + clazz.getName());
            }
        }
        return result;
    }

    private static boolean same(Object wanted, Object value) {
        if (wanted instanceof Number && value instanceof Number) {
            return ((Number) wanted).doubleValue() == ((Number) value).doubleValue();
        }
        return wanted == null ? value == null : wanted.equals(value);
    }
}
