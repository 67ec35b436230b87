/*
 * Hosts a Compose UI in a DialogFragment whose subclasses supply the content and three layout
 * switches. onCreate sets the dialog style, and onCreateView returns a ComposeView that renders
 * through DialogContent. onViewCreated then configures the already-created dialog window from the
 * abstract flags. DialogContent places a ComposeState in ComposeLocals.localState so the subclass
 * content can read it.
 */
package app.browser2

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import selnevia.instagram.video.downloader.photo.R

abstract class BaseComposeDialogFragment : DialogFragment() {
    abstract fun isCancelableOnTouchOutside(): Boolean
    abstract fun hasKeyListener(): Boolean
    abstract fun isBottomAligned(): Boolean
    abstract fun content(): @Composable () -> Unit

    // Provides the shared compose state to the dialog's content.
    @Composable
    fun DialogContent() {
        // Without this provider, any read of localState inside content() would hit the default
        // factory's error.
        CompositionLocalProvider(ComposeLocals.localState provides ComposeState(0.97619045f, 20)) {
            // content() returns the composable lambda, and the second call invokes it.
            content()()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            ComposeView(requireContext()).apply {
                // Disposes the composition when the fragment's view tree lifecycle is destroyed
                // rather than when the view detaches from its window.
                setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent { DialogContent() }
            }

    @Suppress("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setCanceledOnTouchOutside(isCancelableOnTouchOutside())
            if (hasKeyListener()) {
                // Consumes the back key so it does not close the dialog.
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }
            // The window spans the full screen width, and its height follows the Compose content.
            window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            )
            if (isBottomAligned()) {
                window?.setGravity(Gravity.BOTTOM)
            }
            window?.setWindowAnimations(R.style.fading_bottom_anim_dialog)
        }
    }
}
