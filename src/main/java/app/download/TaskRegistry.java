package app.download;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskRegistry {
    public static Map<String, CacheEntry> registry = new LinkedHashMap<>();

    public synchronized static CacheEntry get(final String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        } else {
            synchronized (registry) {
                if (!registry.containsKey(token)) {
                    return null;
                }
                return registry.get(token);
            }
        }
    }



}
