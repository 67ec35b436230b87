/*
 * Handles the feedback post's result by setting is_submit_nps in the common_sp preferences.
 */
package app.util

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The survey counts as submitted whether or not the request succeeded.
class NpsSubmitCallback(private val context: Context) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // apply writes asynchronously, so the flag may reach disk after this returns; both
        // callbacks write the same key and value.
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_submit_nps", true).apply()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_submit_nps", true).apply()
    }
}
