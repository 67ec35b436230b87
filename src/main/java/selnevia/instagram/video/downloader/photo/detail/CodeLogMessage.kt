/*
 * Lazily builds a log message containing the code of a post parse result, computed only when
 * invoked.
 */
package selnevia.instagram.video.downloader.photo.detail

import lanrovan.model.InsPostData
import network.ParseResult


class CodeLogMessage(private val taskResult: ParseResult<InsPostData>) :
    () -> Any {
    override fun invoke(): Any {
        return "Personal:: addObservers: =============>code: ${taskResult.code}"
    }

}
