/*
 * Forwards each message to the wrapped handler, logging and swallowing only BadTokenException; any
 * other exception still propagates to the caller.
 */
package app.handlerproxy

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.WindowManager

class HandlerProxy(val handler: Handler) : Handler() {
    override fun handleMessage(msg: Message) {
        try {
            handler.handleMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            Log.e("DEBUG_TAG", "HandlerProxy.handleMessage: $e")
        }
    }
}
