/*
 * Wraps a TextFieldValue as a function that builds its log line only when invoked.
 */
package app.browser2

import androidx.compose.ui.text.input.TextFieldValue

class InputTextLog(val text: TextFieldValue) : Function0<Any> {
    override fun invoke(): Any {
        return ("InputText: onValueChange it: $text")
    }

}
