/*
 * Lazily builds a log label from the call's request URL and its index.
 */
package purchase.net

import retrofit2.Call

internal class SyncCallDescriptor(val call: Call<*>, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "executeSync(${call.request().url}): $index"
    }
}
