package cn.com.norronix.library.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.norronix.library.tools.EpUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value store. Persisted values go to SharedPreferences (objects as JSON), the others stay in
 * memory for the life of the process.
 */
public class AppTagStore {
    private final Map<String, Object> memory = new HashMap<>();
    private final SharedPreferences preferences =
            EpUtils.getApp().getSharedPreferences("ep_app_tag", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();

    public synchronized void set(boolean persist, String key, Object value) {
        if (!persist) {
            memory.put(key, value);
            return;
        }
        memory.remove(key);
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value instanceof String ? (String) value : gson.toJson(value));
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public synchronized <T> T get(Class<T> type, String key) {
        if (memory.containsKey(key)) {
            return type.cast(memory.get(key));
        }
        Object stored = preferences.getAll().get(key);
        if (stored instanceof Long) {
            return type.cast(stored);
        }
        String value = preferences.getString(key, null);
        return value == null || type == String.class ? type.cast(value) : gson.fromJson(value, type);
    }

    /**
     * Like get, but a new default instance of the type when nothing is stored.
     */
    public <T> T getObject(Class<T> type, String key) {
        T value = get(type, key);
        if (value == null) {
            try {
                value = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
