package ads

import android.content.Context
import android.view.ViewGroup
import callbacks.AdListener

/** An icon ad of [adId] in [container], shown with the enter/exit animations given. */
class AdHelper(
    val context: Context,
    val adId: String,
    val container: ViewGroup,
    val listener: AdListener,
    val enterAnim: Int,
    val exitAnim: Int,
)
