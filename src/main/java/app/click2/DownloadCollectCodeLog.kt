/*
 * Builds the log line for a collect download's result code; the text is formed each time invoke is
 * called, not at construction.
 */
package app.click2

import lanrovan.model.InsPostData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import network.ParseResult

class DownloadCollectCodeLog(val result: ParseResult<InsPostData>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "Personal:: downloadCollect: code: ${result.code}"
}
