package feedback

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The form calls take a full URL per request and return no body.
 */
interface ApiService {
    @POST
    fun submitForm(@Url url: String, @Body body: RequestBody): Call<Void>

    @GET
    fun getForm(@Url url: String): Call<Void>

    /** Asks the feedback server whether a media URL still loads; true when it does. */
    @GET("check_url")
    fun checkUrl(@Query("url") url: String): Call<Boolean>
}
