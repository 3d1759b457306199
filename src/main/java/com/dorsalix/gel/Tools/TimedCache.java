/*
 * A process-wide key–value cache with per-entry lifetimes, held in a static concurrent map. Expiry
 * is lazy: an entry is removed only when get finds it past its expire time. getOrLoad combines get
 * and put, calling the loader on a miss.
 */
package com.dorsalix.gel.Tools;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimedCache {

    private static Map<String, Entry> cache = new ConcurrentHashMap<>();

    public static <T> T getOrLoad(String key, Loader<T> loader, int durationSeconds) {
        T value = get(key);
        // A null loader or a null loaded value leaves the cache untouched, so the loader runs
        // again next call.
        if (value == null && loader != null) {
            value = loader.load();
            if (value != null) {
                put(key, value, durationSeconds);
            }
        }
        return value;
    }

    public static <T> T get(String key) {
        Entry entry = cache.get(key);
        if (entry != null) {
            long durationMillis = entry.getDurationMillis();
            // Zero-duration entries never expire; others expire once now is strictly past
            // expireTime.
            if (durationMillis > 0 && entry.getExpireTime() < new Date().getTime()) {
                remove(key);
                return null;
            } else {
                // Unchecked cast: asking for another type than was stored fails with
                // ClassCastException where the value is used.
                return (T) entry.getValue();
            }
        }
        return null;
    }

    public static <T> void put(String key, T value, int durationSecond) {
        cache.put(key, new Entry<T>(value, durationSecond));
    }

    public static void remove(String key) {
        cache.remove(key);
    }

    public static int size() {
        return cache.size();
    }

    public static void clear() {
        cache.clear();
    }

    private static class Entry<T> {
        private long durationMillis;
        private long expireTime;
        private T value;

        Entry(final T value, final int durationSecond) {
            this.value = value;
            // Zero or negative seconds mean no expiry; 60 gives 60000 ms, expiring 60000 ms after
            // creation.
            this.durationMillis = durationSecond <= 0 ? 0L : durationSecond * 1000;
            this.expireTime = System.currentTimeMillis() + durationMillis;
        }

        public T getValue() {
            return value;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }

    public interface Loader<T> {
        T load();
    }
}
