/*
 * Bottom-aligned Compose dialog fragment that collects feedback: wished-for features from a fixed
 * list, a free-text feature, an issue description and an email. When the sheet submits, the
 * fragment first dismisses itself. It then either shows a toast asking for input or posts the
 * answers as a URL-encoded form, along with device model, language, SDK level and country. The
 * request runs asynchronously through the OkHttp call's enqueue, and its outcome goes to
 * FeedbackToastCallback.
 */
package app.browser2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.runtime.Composable
import logging.AppLogger
import app.download.ToastUtils
import feedback.FeedbackSender
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.FormBody
import org.json.JSONArray
import java.util.Locale

class FeedbackPanel : BaseComposeDialogFragment() {

    /**
     * Each entry pairs the key sent in the form with the string resource shown to the user.
     */
    private val functionList = arrayListOf(
        WantInfo("Swipe", R.string.feedback_function_swipe),
        WantInfo("Manager_accounts", R.string.feedback_function_manager_accounts),
        WantInfo("Clean_duplicate_photos", R.string.feedback_function_clean_duplicate),
        WantInfo("WallPager", R.string.feedback_function_wallpaper),
        WantInfo("Ringtone", R.string.feedback_function_ringtone),
        WantInfo("DarkMode", R.string.feedback_function_darkmode),
    )
    /**
     * Starts empty and is handed to FeedbackSheet alongside the full list.
     */
    private val functionListState = MutableStateFlow(ArrayList<WantInfo>())

    override fun content(): @Composable () -> Unit = {
        FeedbackSheet(
            functionList,
            functionListState,
            DismissFragmentAction(this),
            { selectList, otherFunction, issueStr, emailStr ->
                dismissAllowingStateLoss()
                // Uses the application instance, which may be null; each use below checks for
                // that.
                val context: Context? = App.instance
                // The email alone does not count as feedback: when the other three fields are all
                // empty, nothing is sent.
                if (selectList.isEmpty() && otherFunction.isEmpty() && issueStr.isEmpty()) {
                    val message: String? = context?.getString(R.string.please_write_down_your_feedback_or_suggestion)
                    // The toast needs a context and a non-empty message, and is never shown for a
                    // finishing activity.
                    if (context != null && !message.isNullOrEmpty() && (context !is Activity || !context.isFinishing)) {
                        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                } else {
                    AppLogger.d(ContentPageInfo(selectList, otherFunction, issueStr))
                    FeedbackSender.getApiService().submitForm(
                        "https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse",
                        FormBody.Builder().apply {
                            add("entry.2015546131", "1.41.1")
                            add("entry.380682879", Build.MODEL)
                            add("entry.189440420", Locale.getDefault().language)
                            add("entry.1125198720", Build.VERSION.SDK_INT.toString())
                            // Two-letter network country, falling back to the locale's country, else "??"
                            val country = if (context != null) {
                                val telephonyManager =
                                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                // For example, us from the network becomes US. An empty network
                                // value with an empty locale country fails the two-letter check
                                // and sends ??.
                                var countryIso: String? = telephonyManager.networkCountryIso
                                if (TextUtils.isEmpty(countryIso)) {
                                    try {
                                        countryIso = context.resources.configuration.locale.country
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                if (countryIso != null && countryIso.length == 2) {
                                    countryIso.uppercase(Locale.US)
                                } else {
                                    "??"
                                }
                            } else {
                                "??"
                            }
                            add("entry.1088024912", country)
                            add("entry.1447647127", emailStr)
                            // The selected keys go out as one JSON array string, for example
                            // ["Swipe","DarkMode"].
                            val sb = JSONArray()
                            for (wantInfo in selectList) {
                                sb.put(wantInfo.key)
                            }
                            add("entry.730849374", sb.toString())
                            add("entry.839747518", otherFunction)
                            add("entry.298014994", issueStr)
                        }.build()
                    ).enqueue(FeedbackToastCallback(App.instance))
                }
            }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These return fixed answers to BaseComposeDialogFragment's options: false here, and true for
     * the two below.
     */
    override fun hasKeyListener(): Boolean = false

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun isBottomAligned(): Boolean = true
}
