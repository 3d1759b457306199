/*
 * Returns a new Hashtable-backed cache on every create call.
 */
package app.cache;

class DefaultCacheFactory implements CacheManager.CacheFactory {
    //默认用Hashtable来初始化缓存
    @Override
    public CacheManager.Cache create() {
        return new CacheManager.HashCache();
    }
}
