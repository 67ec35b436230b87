/*
 * Invoking this shows the given message through MessageHelper and returns Unit instead of any
 * text.
 */
package app.browser3

import app.message.MessageHelper

internal class UrlMessageLog(private val message: String) : Function0<Any?> {
    override fun invoke(): Any? {
        MessageHelper.show(message)
        return Unit
    }
}
