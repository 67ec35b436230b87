package feedback

import kl.a_2
import kl.g_2
import kl.o_2
import kl.y_2
import mk.g0_2
import retrofit2.b_2

/**
 * Both calls take a full URL per request and return no body.
 */
interface ApiService {
    @o_2
    fun postForm(@y_2 url: String, @a_2 body: g0_2): b_2<Void>

    @g_2
    fun getForm(@y_2 url: String): b_2<Void>
}
