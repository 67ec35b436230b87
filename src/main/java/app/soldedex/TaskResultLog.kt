/*
 * Names the class of the task's result; task.result throws if the task failed or is unfinished.
 */
package app.soldedex

import com.google.android.gms.tasks.Task

internal class TaskResultLog(private val task: Task<Map<*, *>>) : Function0<Any> {
override fun invoke(): Any = "SoldeDex:: parseInner: task: ${task.result?.javaClass?.name}"
}
