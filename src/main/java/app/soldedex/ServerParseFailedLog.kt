/*
 * Builds the same bracketed code, message and details text as ServerParseFailedDetailsLog each
 * time it is invoked.
 */
package app.soldedex

import com.google.firebase.functions.FirebaseFunctionsException

internal class ServerParseFailedLog(
    private val errorCode: FirebaseFunctionsException.Code,
    private val errorMessage: String?,
    private val errorDetails: Any?
) : Function0<Any> {
override fun invoke(): Any =
    "SoldeDex:: parseInner: ins server parse failed ! 【$errorCode】【$errorMessage】【$errorDetails】"
}
