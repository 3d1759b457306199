/*
 * Keeps process-wide defaults for cache creation and key mapping in static fields. cacheFactory
 * asks the current factory for a new Cache on every call, and resolveKey passes keys through the
 * current mapper. The two setters replace these defaults for all later calls.
 */
package app.cache;

import java.util.Hashtable;

public class CacheManager {
    private static KeyMapper defaultCache = new DefaultKeyMapper();
    private static CacheFactory defaultFactory = new DefaultCacheFactory();

    static Cache cacheFactory() {
        return defaultFactory.create();
    }

    public static String resolveKey(String key) {
        return defaultCache.map(key);
    }

    public static void setDefaultFactory(CacheFactory cacheFactory) {
        defaultFactory = cacheFactory;
    }

    public static void setKeyMapper(KeyMapper keyMapper) {
        defaultCache = keyMapper;
    }

    /**
     * 基于Hashtable的Cache实现
     */
    static class HashCache extends Hashtable implements Cache {
    }

    public interface Cache {
        Object get(Object k);

        Object put(Object k, Object v);

        int size();
    }

    public interface KeyMapper {
        String map(String key);
    }

    public interface CacheFactory {
        Cache create();
    }
}
