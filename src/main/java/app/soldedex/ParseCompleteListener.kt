package app.soldedex

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import kotlin.jvm.internal.Ref
import lanrovan.model.InsPostData
import logging.AppLogger

/**
 * Takes the server-parse answer: a successful map becomes the parsed post (with the two-space
 * flag), a failure is logged. The latch is counted down either way.
 */
internal class ParseCompleteListener(
    private val useTwoSpace: Boolean,
    private val holder: java.util.concurrent.CountDownLatch,
    private val result: Ref.ObjectRef<InsPostData?>
) : OnCompleteListener<Map<*, *>?> {
    override fun onComplete(task: Task<Map<*, *>?>) {
        if (task.isSuccessful) {
            result.element = InsResponseParser.parseStories(task.result)?.apply { isUseTwoSpace = useTwoSpace }
        } else {
            val e = task.exception
            val functionsError = e as? FirebaseFunctionsException ?: e?.cause as? FirebaseFunctionsException
            if (functionsError != null) {
                AppLogger.log(ServerParseFailedLog(functionsError.code, functionsError.message, functionsError.details))
            } else {
                AppLogger.log(ServerParseExceptionLog(e))
            }
        }
        CountDownLog(holder).invoke()
    }
}
