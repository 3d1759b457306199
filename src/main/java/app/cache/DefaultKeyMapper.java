/*
 * Maps each cache key to itself, so keys reach the cache unchanged.
 */
package app.cache;

/**
 * The default key mapper: a key is used as it is.
 */
class DefaultKeyMapper implements CacheManager.KeyMapper {
    @Override
    public String map(String key) {
        return key;
    }
}
