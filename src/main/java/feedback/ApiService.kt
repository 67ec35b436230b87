package feedback

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Both calls take a full URL per request and return no body.
 */
interface ApiService {
    @POST
    fun submitForm(@Url url: String, @Body body: RequestBody): Call<Void>

    @GET
    fun getForm(@Url url: String): Call<Void>
}
