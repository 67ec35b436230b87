package app.idcache

/**
 * Shares one AppIdCache of ten entries, built on the first cache.value access.
 */
internal object IdCacheHolder {

    private const val CACHE_MAX_SIZE = 10

    val cache = lazy {
        AppIdCache(CACHE_MAX_SIZE)
    }
}
