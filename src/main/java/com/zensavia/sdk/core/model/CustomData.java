/*
 * An ordered bag of arbitrary values under string keys, filled from a Map, a JSONObject or put
 * calls. Its typed getters fall back to "", 0, 0F or false instead of throwing on an absent or
 * mismatched key. toJSONString converts it back to JSON text, and nested CustomData values are
 * converted recursively.
 */
package com.zensavia.sdk.core.model;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通用键值数据：配置文件、插件参数和事件数据都用它传递
 */
public class CustomData {
    /**
     * LinkedHashMap keeps insertion order, so toString and toJSONString list keys in the order
     * they were first put. Putting an existing key again replaces the value but keeps its place.
     */
    private final Map<String, Object> data = new LinkedHashMap<>();

    public CustomData() {
    }

    /**
     * map may be null (no properties file); the data is then empty.
     */
    public CustomData(Map<String, String> map) {
        if (map != null) {
            data.putAll(map);
        }
    }

    public CustomData(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps a nested JSONObject or JSONArray as it is. A JSON null is stored as
                // JSONObject.NULL rather than Java null, so getString then returns "null".
                data.put(key, json.opt(key));
            }
        }
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * "" for a missing key or a null value.
     */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Numbers and numeric text; anything else gives 0.
     */
    public int getInteger(String key) {
        Object value = data.get(key);
        // Numbers are truncated, not rounded: a stored 3.9 gives 3. The text "3.9" fails parseInt
        // and gives 0, while " 42 " gives 42 after trim.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat(String key) {
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    /**
     * A boolean, or the text "true" or "1".
     */
    public boolean getBoolean(String key) {
        Object value = data.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = getString(key);
        // The Integer 1 also counts, because getString turns it into "1"; "yes" or "2" give false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }

    private JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            try {
                // Nested CustomData is converted recursively. A value that put rejects, such as a
                // NaN Double, is printed and its key left out, while the rest still serialise.
                json.put(entry.getKey(), value instanceof CustomData ? ((CustomData) value).toJSONObject() : JSONObject.wrap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return "CustomData" + data;
    }
}
