package callresult

import app.soldedex.InsResponseParser
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import lanrovan.model.InsPostData

/**
 * Continuations for callable-function tasks.
 */
object CallContinuations {
    /** Turns a callable's answer (a map with mediaList, profileUrl, ...) into the parsed post. */
    @JvmField
    val RESULT: Continuation<HttpsCallableResult, InsPostData?> =
        Continuation { task: Task<HttpsCallableResult> -> InsResponseParser.parseStories(task.result?.data as? Map<*, *>) }
}
