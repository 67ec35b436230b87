/*
 * A text-entry dialog with a title, an input field prefilled from hint, and cancel and OK buttons.
 * The result is published through liveText: the typed text on OK, or null on cancel, and each
 * button then dismisses the dialog. The binding is inflated and set as the content view in init,
 * so onCreate only fills it and wires the buttons. show focuses the input field and asks for the
 * soft keyboard once the field can take input.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.binding.EditDialogBindingBase as DialogEditBinding
import selnevia.instagram.video.downloader.photo.R

class EditDialog(context: Context, val title: String, val hint: String?) : Dialog(context, R.style.CustomDialog) {

    var liveText = MutableLiveData<String?>()
    val binding: DialogEditBinding

    init {
        binding = DialogEditBinding.inflate(LayoutInflater.from(context))
        // Allow the soft keyboard to show for the dialog's input field
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setContentView(binding.root)
    }

    fun showKeyboard(context: Context) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the keyboard state, so it hides the keyboard if the keyboard
            // is already showing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = title
        // The hint is set as real text, not as a placeholder, so pressing OK without edits returns
        // the hint itself.
        hint?.let { binding.contentEdit.setText(it) }
        findViewById<View>(R.id.tvCancel)?.run {
            setOnClickListener {
                // postValue hands the value to the main thread later, so observers may run after
                // the dialog has been dismissed.
                liveText.postValue(null)
                dismiss()
            }
        }
        findViewById<View>(R.id.tvOK)?.run {
            setOnClickListener {
                liveText.postValue(binding.contentEdit.text.toString())
                dismiss()
            }
        }
        // Sets a dismiss listener that does nothing; dismissing by back or an outside touch posts
        // no value to liveText.
        setOnDismissListener { }
    }

    override fun show() {
        super.show()
        // The field is looked up after super.show so the content view exists; the !! throws if the
        // layout has no etContent.
        val contentEdit = findViewById<EditText>(R.id.etContent)!!
        contentEdit.isFocusableInTouchMode = true
        contentEdit.requestFocus()
        // The keyboard request is posted so that it runs after the field is attached and has
        // focus.
        contentEdit.post { showKeyboard(contentEdit.context) }
    }

    companion object {
        const val flag: Int = 0
    }
}
