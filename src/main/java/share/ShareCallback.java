package share;

/**
 * Told how a share started by {@link ShareUtils#share} ended. Declared in Java so Kotlin callers
 * may take the error as Exception or Exception?.
 */
public interface ShareCallback {
    void onSuccess();

    void onError(Exception e);
}
