/*
 * Log message built from a callable task's result data. task.result throws if the Task failed or
 * is not complete.
 */
package app.soldedex

import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

internal class ReportTaskLog(
    private val task: Task<HttpsCallableResult>
) : () -> Any {
    override fun invoke(): Any {
        return "reportParserError: task.data: ${task.result?.data}"
    }
}
