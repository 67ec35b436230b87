package app.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the outcome of a call: either a response or a failure.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    /**
     * Gets the thrown error in place of a response for that same call.
     */
    void onFailure(Call<T> call, Throwable t);
}
