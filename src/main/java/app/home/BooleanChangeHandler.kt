/*
 * Callback that ignores its argument and has the controller refresh its task view.
 */
package app.home

import kotlin.jvm.internal.Lambda

class BooleanChangeHandler(private val controller: HomeViewModel) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        controller.refreshTaskView()
        return Unit
    }
}
