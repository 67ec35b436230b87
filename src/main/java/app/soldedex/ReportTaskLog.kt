package app.soldedex

import com.google.android.gms.tasks.Task
import me.m_2

internal class ReportTaskLog(
    private val task: Task<m_2>
) : () -> Any {
    override fun invoke(): Any {
        // task.result throws if the task failed, so invoke this only after success.
        return "reportParserError: task.data: ${task.result?.a}"
    }
}
