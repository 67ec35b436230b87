// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions), which no registry
// here serves. There is no server: every callable answers with a failed task carrying a
// FirebaseFunctionsException (UNAVAILABLE).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.net.URL

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    fun getHttpsCallableFromUrl(url: URL): HttpsCallableReference = HttpsCallableReference(url.toString())

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}

class HttpsCallableReference internal constructor(private val target: String) {
    /**
     * The data argument is never read here, unlike the Firebase client, which sends it to the
     * callable function.
     */
    fun call(data: Any?): Task<HttpsCallableResult> =
        Tasks.forException(
            FirebaseFunctionsException(
                "no functions server for $target",
                FirebaseFunctionsException.Code.UNAVAILABLE,
                null
            )
        )
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(
    message: String,
    val code: Code,
    val details: Any?
) : Exception(message) {
    enum class Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED }
}
