/*
 * Wraps a Provider so that its value is computed once and then served from a cache. get reads the
 * volatile instance field without a lock and only takes the lock while it still holds the
 * UNINITIALIZED sentinel, rechecking under the lock before calling the wrapped provider.
 */
package app.inject;

public final class DoubleCheck<T> implements javax.inject.Provider<T> {
    /**
     * The sentinel is compared by identity, so a provider that returns null still has its null
     * result cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile javax.inject.Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    public static Object assertSameResult(Object cachedInstance, Object result) {
        if (cachedInstance != UNINITIALIZED && cachedInstance != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + cachedInstance
                            + " & "
                            + result
                            + ". This is likely due to a circular dependency.");
        }
        return result;
    }

    // Double-checked locking: the provider is invoked at most once, then released.
    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // provider.get can re-enter get on the same thread, because the lock is
                    // reentrant, and store a value first; assertSameResult then throws if the
                    // outer result differs.
                    instance = assertSameResult(instance, result);
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
