package selnevia.instagram.video.downloader.photo.detail

import lanrovan.model.InsPostData
import network.ParseResult
import kotlin.jvm.functions.Function0

/**
 * The log text is built only when invoked, from the result code alone.
 */
class CodeLogMessage(private val taskResult: ParseResult<InsPostData>) :
    Function0<Any> {
    override fun invoke(): Any {
        return "Personal:: addObservers: =============>code: ${taskResult.code}"
    }

}
