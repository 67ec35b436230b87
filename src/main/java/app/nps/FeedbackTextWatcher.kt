package app.nps

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the NPS feedback text: the submit button is enabled only while the text is not blank.
 */
internal class FeedbackTextWatcher(private val dialog: NpsDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.feedbackBinding.btnFeedbackSubmit.isEnabled = !s.isNullOrBlank()
    }
}
