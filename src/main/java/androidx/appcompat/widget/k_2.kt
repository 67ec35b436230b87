package androidx.appcompat.widget

/**
 * A value cache of a fixed capacity, declared by RemoteConfigManager for its Boolean caches.
 */
class k_2<T>(val capacity: Int)
