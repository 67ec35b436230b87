package app.nps

import android.view.View

/**
 * Submit of the NPS feedback form: hands the chosen score and the typed text to the dialog's
 * onSubmit (the form has no selection or email field, so that is empty) and closes the dialog.
 */
internal class SubmitClickListener(private val dialog: NpsDialog, private val score: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.onSubmit(score, dialog.feedbackBinding.etFeedback.text?.toString() ?: "", "")
        dialog.dismiss()
    }
}
