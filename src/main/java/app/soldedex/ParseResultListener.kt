/*
 * Callback contract for one parse run: a start notice, then success, parsed or failed callbacks
 * keyed by media id.
 */
package app.soldedex

import lanrovan.model.InsPostData
import network.ParseResult

/**
 * 结果回调
 */
interface ParseResultListener {
    fun onStart()
    fun onSuccess(mediaId: String)
    fun onParsed(mediaId: String, result: ParseResult<InsPostData>, isFromServer: Boolean)
    fun onFailed(mediaId: String)
}
