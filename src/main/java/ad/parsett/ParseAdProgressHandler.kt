/*
 * Logs each update, then forwards it to ParseAdState.callback if set.
 */
package ad.parsett

import app.embed.AppHooks
import logging.AppLogger

/**
 * 插值广告进度：日志记录 + 进度回调；进度到 1 时触发完成回调
 */
object ParseAdProgressHandler : (Float, Int) -> Unit {
    override fun invoke(process: Float, step: Int) {
        AppLogger.log(ParseAdProgress(process, step))
        ParseAdState.callback?.invoke(process, step)
        // Exact match: 0.999f never completes; AppHooks.instance must also be an AdSession.
        if (process == 1f) {
            (AppHooks.instance as? ParseAdState.AdSession)?.onComplete?.invoke()
        }
    }
}
