/*
 * Callback that ignores its argument and has the controller update its task view visibility.
 */
package app.home

import kotlin.jvm.internal.Lambda

class ReloadOnChangeHandler(private val controller: HomeViewModel) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        controller.updateTaskViewVisibility()
        return Unit
    }
}
