/*
 * Shows a bottom sheet holding the given text and one action view. Tapping the action goes to
 * ClickRouter with this dialog, and dismissal is reported through DismissCallback. The listener is
 * exposed as a plain JVM field.
 */
package app.browser2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.binding.ContentActionBinding as DialogDetectBinding
import app.click.ClickRouter
import app.ui.dialog.DismissCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import selnevia.instagram.video.downloader.photo.R

class DetectDialog(
    context: Context,
    text: String,
    @JvmField val listener: ActionListener
) : BottomSheetDialog(context, R.style.BottomDialog) {

    private lateinit var binding: DialogDetectBinding

    init {
        binding = DialogDetectBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvContent.text = text
        setOnDismissListener(DismissCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action view is looked up only after super.onCreate. If the layout has no tvAction,
        // no click handler is set.
        findViewById<TextView>(R.id.tvAction)?.run {
            setOnClickListener(ClickRouter(this@DetectDialog))
        }
    }

    interface ActionListener {
        fun onAction()
        fun dismiss()
    }
}
