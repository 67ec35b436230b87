/*
 * Sends a feedback survey as a form post. Invoking the object toggles the soft keyboard, then
 * packs the email, text, score and device details into form fields. It enqueues the request
 * through FeedbackSender with an NpsSubmitCallback.
 */
package app.util

import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import feedback.FeedbackSender
import okhttp3.FormBody
import java.util.Locale

class FeedbackSubmitter(private val context: Context) : (Int, String, String) -> Unit {
    override fun invoke(score: Int, content: String, email: String) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        val ctx = context
        val sender = FeedbackSender
        val s: Int? = score
        val callback = NpsSubmitCallback(ctx)
        val builder = FormBody.Builder()
        builder.add("entry.485508231", email)
        builder.add("entry.99420028", content)
        builder.add("entry.1238527479", "1.41.1")
        // Device model, system language and SDK level are read at send time, so each post reflects
        // the current device.
        val model = Build.MODEL
        builder.add("entry.633204485", model)
        val lang = Locale.getDefault().language
        builder.add("entry.1835978642", lang)
        val sdkVer = Build.VERSION.SDK_INT
        builder.add("entry.1269270035", sdkVer.toString())
        builder.add("entry.974875647", "selnevia.instagram.video.downloader.photo")
        if (s != null) {
            builder.add("entry.1295915582", s.toString())
        }
        val body = builder.build()
        // enqueue returns at once; the outcome arrives later on NpsSubmitCallback.
        sender.getApiService()
            .submitForm("https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse", body)
            .enqueue(callback)
    }
}
