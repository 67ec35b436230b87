package selnevia.instagram.video.downloader.photo.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import selnevia.instagram.video.downloader.photo.R
import app.util.AppInfo

/**
 * Text view whose string resource can be swapped for a variant whose name ends with the suffix in
 * AppInfo.PENDING_TEXT.
 */
class TranslateTextView(context: Context, set: AttributeSet): AppCompatTextView(context, set) {

    init {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.TranslateTextView, 0, 0)
        for (i in 0 until typedArray.indexCount) {
            when (typedArray.getIndex(i)) {
                // index of the app text attribute
                0 -> {
                    val id = typedArray.getResourceId(0, 0)
                    if (id != 0) {
                        setAppText(id)
                    }
                }
            }
        }
        typedArray.recycle()
    }

    @SuppressLint("DiscouragedApi")
    fun setAppText(resId: Int) {
        try {
            val mRes = context.resources

            val resName = mRes.getResourceName(resId)
            val dp = AppInfo.PENDING_TEXT

            if (dp.isEmpty()) {
                setText(resId)
                return
            }
            val nStr = resName + dp
            val nId = mRes.getIdentifier(nStr, "string",
                context.packageName)
            if (0 == nId) {
                setText(resId)
            } else {
                setText(nId)
            }

        } catch (e: Exception) {
            setText(resId)
        }

    }
}
