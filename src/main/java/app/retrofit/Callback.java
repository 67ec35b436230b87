package app.retrofit;

import retrofit2.p_2;

/**
 * Receives the outcome of a call: either a response or a failure.
 */
public interface Callback<T> {
    void onResponse(retrofit2.b_2<T> call, p_2<T> response);

    /**
     * Gets the thrown error in place of a response for that same call.
     */
    void onFailure(retrofit2.b_2<T> call, Throwable t);
}
