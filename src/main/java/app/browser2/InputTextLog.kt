package app.browser2

import s1.j0_2

/**
 * The text is formatted only when the logger invokes this function.
 */
class InputTextLog(val text: j0_2) : Function0<Any> {
    override fun invoke(): Any {
        return ("InputText: onValueChange it: $text")
    }

}
