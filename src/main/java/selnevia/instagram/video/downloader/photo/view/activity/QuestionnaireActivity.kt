/*
 * Builds a survey screen whose questions and options come from a remote JSON config, then posts
 * the answers and closes on success. setupQuestions, called once from onCreate, parses the config
 * and inflates each question's ViewStub with a checkbox or radio layout. It reveals the configured
 * options and records every option view in a fixed-length array per question. The submit click
 * reads those arrays into one positional string array and hands it to SurveyApi.submit, with
 * progress and toasts driven by the callback. View lookups go through findCachedViewById, which
 * memoises findViewById results in a lazily created map.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.widget.ContentLoadingProgressBar
import app.main.core.base.common.util.ActivityTracker
import app.main.core.base.common.util.RemoteConfig
import app.main.core.base.common.network.api.SurveyApi
import app.download.ToastUtils
import lib.common.base.core.util.AnalyticsHelper
import selnevia.instagram.video.downloader.photo.R
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * Flat survey form: eight questions, each backed by a ViewStub in activity_questionnaire, answered
 * positionally rather than keyed by question.
 */
class QuestionnaireActivity : BaseCompatActivity() {
    /**
     * Values of a question's "type" field; only "single" and "multi" are checked for q2 and q3,
     * and only "none" for the other questions.
     */
    private val singleValue = "single"
    private val multiValue = "multi"
    private val noneValue = "none"
    private val typeKey = "type"
    private val showKey = "show"
    /**
     * The layout has to be set before setupQuestions, because the stubs and the submit button are
     * looked up in that content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questionnaire)
        supportActionBar?.apply {
            title = getString(R.string.questionnaire_survey)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Runs once per activity instance; a ViewStub can only be inflated once, so calling
        // setupQuestions again would not find the stubs.
        setupQuestions()
    }


    /**
     * The action bar's up arrow (android.R.id.home) behaves like the back button; every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Each question is inflated according to its "type" in the remote config;
    // "show" lists the 1-based indices of the options to display, otherwise all are shown.
    fun setupQuestions() {
        // A config that fails to parse leaves jsonObject null, and every optional lookup below
        // then yields null. For example, q1 and q4 to q8 are inflated with all options, while q2
        // and q3 are skipped.
        val remoteConfig = RemoteConfig.getQuestionnaireConfig()
        val jsonObject = try {
            JSONObject(remoteConfig)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Each question array is pre-sized even when the question is skipped, so the combined
        // answer array always has the same slots. A skipped question contributes only empty
        // strings.
        var vq1 =
            arrayOfNulls<View>(6)
        // Anything other than the exact string "none" inflates q1, including a missing q1 object
        // or a missing or malformed config.
        if (jsonObject?.optJSONObject("q1")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question1).apply {
                layoutResource =
                    R.layout.layout_questionnaire1_mult
            }.inflate()
            // Slot order is the answer order: the five choices are followed by the free-text field
            // in the last slot.
            vq1 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q1_1),
                findCachedViewById<CheckBox>(R.id.cb_q1_2),
                findCachedViewById<CheckBox>(R.id.cb_q1_3),
                findCachedViewById<CheckBox>(R.id.cb_q1_4),
                findCachedViewById<CheckBox>(R.id.cb_q1_5),
                findCachedViewById<EditText>(R.id.et_other_1)
            )
            // optJSONArray returns null when "show" is missing or not an array, which selects the
            // show-all branch. An empty array still takes this branch, so no option is made
            // visible here.
            jsonObject?.optJSONObject("q1")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    // Entries are 1-based and anything non-integer falls back to 0, which becomes
                    // -1 and is skipped. For example, show [2, 6, 9] reveals slot 1 and slot 5
                    // (the text field), and 9 is ignored.
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 6) {
                        vq1[index]?.visibility = View.VISIBLE
                        // Showing the text field also reveals its enclosing LinearLayout, so the
                        // field is not left inside a hidden container.
                        if (index == 5) {
                            findCachedViewById<LinearLayout>(R.id.other_1)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                // Show-all fallback: every slot plus the "other" container.
                for (i in 0 until 6) {
                    vq1[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_1)?.visibility = View.VISIBLE
            }
        }
        // Unlike q1, q2 is inflated only for an explicit "single" or "multi" type. A missing type
        // leaves it un-inflated with six null slots.
        var vq2: Array<View?> =
            arrayOfNulls(6)
        if (jsonObject?.optJSONObject("q2")?.optString(typeKey) == singleValue) {
            findViewById<ViewStub>(R.id.stub_question2).apply {
                layoutResource = R.layout.layout_questionnaire2_single
            }.inflate()
            // The radio-button variant has no free-text field, so slot 5 is null. A show index of
            // 6 then matches nothing, and that slot answers "" on submit.
            vq2 = arrayOf(
                findCachedViewById<RadioButton>(R.id.rb_q2_1),
                findCachedViewById<RadioButton>(R.id.rb_q2_2),
                findCachedViewById<RadioButton>(R.id.rb_q2_3),
                findCachedViewById<RadioButton>(R.id.rb_q2_4),
                findCachedViewById<RadioButton>(R.id.rb_q2_5),
                null
            )
            jsonObject?.optJSONObject("q2")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 6) {
                        vq2[index]?.visibility = View.VISIBLE
                    }
                }
            } ?: run {
                for (i in 0 until 6) {
                    vq2[i]?.visibility = View.VISIBLE
                }
            }
        } else if (jsonObject?.optJSONObject("q2")?.optString(typeKey) == multiValue) {
            findViewById<ViewStub>(R.id.stub_question2).apply {
                layoutResource = R.layout.layout_questionnaire2_mult
            }.inflate()
            vq2 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q2_1),
                findCachedViewById<CheckBox>(R.id.cb_q2_2),
                findCachedViewById<CheckBox>(R.id.cb_q2_3),
                findCachedViewById<CheckBox>(R.id.cb_q2_4),
                findCachedViewById<CheckBox>(R.id.cb_q2_5),
                findCachedViewById<EditText>(R.id.et_other_2)
            )
            jsonObject?.optJSONObject("q2")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 6) {
                        vq2[index]?.visibility = View.VISIBLE
                        if (index == 5) {
                            findCachedViewById<LinearLayout>(R.id.other_2)!!.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 6) {
                    vq2[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_2)!!.visibility = View.VISIBLE
            }
        }
        // q3 has seven slots: six choices plus either nothing (radio variant) or the free-text
        // field (checkbox variant), chosen by the same "single"/"multi" rule as q2.
        var vq3: Array<View?> =
            arrayOfNulls(7)
        if (jsonObject?.optJSONObject("q3")?.optString(typeKey) == singleValue) {
            findViewById<ViewStub>(R.id.stub_question3).apply {
                layoutResource =
                    R.layout.layout_questionnaire3_single
            }.inflate()
            vq3 = arrayOf(
                findCachedViewById<RadioButton>(R.id.rb_q3_1),
                findCachedViewById<RadioButton>(R.id.rb_q3_2),
                findCachedViewById<RadioButton>(R.id.rb_q3_3),
                findCachedViewById<RadioButton>(R.id.rb_q3_4),
                findCachedViewById<RadioButton>(R.id.rb_q3_5),
                findCachedViewById<RadioButton>(R.id.rb_q3_6),
                null
            )
            jsonObject?.optJSONObject("q3")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    // For q3 the valid range is 0..6, so show values from 1 to 7 are accepted; the
                    // text field is index 6.
                    if (index in 0 until 7) {
                        vq3[index]?.visibility = View.VISIBLE
                    }
                }
            } ?: run {
                for (i in 0 until 7) {
                    vq3[i]?.visibility = View.VISIBLE
                }
            }
        } else if (jsonObject?.optJSONObject("q3")?.optString(typeKey) == multiValue) {
            findViewById<ViewStub>(R.id.stub_question3).apply {
                layoutResource = R.layout.layout_questionnaire3_mult
            }.inflate()
            vq3 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q3_1),
                findCachedViewById<CheckBox>(R.id.cb_q3_2),
                findCachedViewById<CheckBox>(R.id.cb_q3_3),
                findCachedViewById<CheckBox>(R.id.cb_q3_4),
                findCachedViewById<CheckBox>(R.id.cb_q3_5),
                findCachedViewById<CheckBox>(R.id.cb_q3_6),
                findCachedViewById<EditText>(R.id.et_other_3)
            )
            jsonObject?.optJSONObject("q3")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 7) {
                        vq3[index]?.visibility = View.VISIBLE
                        if (index == 6) {
                            findCachedViewById<LinearLayout>(R.id.other_3)!!.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 7) {
                    vq3[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_3)!!.visibility = View.VISIBLE
            }
        }
        // q4 is the widest question: eight checkboxes plus the text field, so its show values run
        // from 1 to 9 and index 8 is the field.
        var vq4 =
            arrayOfNulls<View>(9)
        if (jsonObject?.optJSONObject("q4")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question4).apply {
                layoutResource =
                    R.layout.layout_questionnaire4_mult
            }.inflate()
            vq4 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q4_1),
                findCachedViewById<CheckBox>(R.id.cb_q4_2),
                findCachedViewById<CheckBox>(R.id.cb_q4_3),
                findCachedViewById<CheckBox>(R.id.cb_q4_4),
                findCachedViewById<CheckBox>(R.id.cb_q4_5),
                findCachedViewById<CheckBox>(R.id.cb_q4_6),
                findCachedViewById<CheckBox>(R.id.cb_q4_7),
                findCachedViewById<CheckBox>(R.id.cb_q4_8),
                findCachedViewById<EditText>(R.id.et_other_4)
            )
            jsonObject?.optJSONObject("q4")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 9) {
                        vq4[index]?.visibility = View.VISIBLE
                        if (index == 8) {
                            findCachedViewById<LinearLayout>(R.id.other_4)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 9) {
                    vq4[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_4)?.visibility = View.VISIBLE
            }
        }
        // q5 mirrors q1: five checkboxes and a text field, inflated unless its type is "none".
        var vq5: Array<View?> =
            arrayOfNulls(6)
        if (jsonObject?.optJSONObject("q5")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question5).apply {
                layoutResource =
                    R.layout.layout_questionnaire5_mult
            }.inflate()
            vq5 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q5_1),
                findCachedViewById<CheckBox>(R.id.cb_q5_2),
                findCachedViewById<CheckBox>(R.id.cb_q5_3),
                findCachedViewById<CheckBox>(R.id.cb_q5_4),
                findCachedViewById<CheckBox>(R.id.cb_q5_5),
                findCachedViewById<EditText>(R.id.et_other_5)
            )
            jsonObject?.optJSONObject("q5")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 6) {
                        vq5[index]?.visibility = View.VISIBLE
                        if (index == 5) {
                            findCachedViewById<LinearLayout>(R.id.other_5)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 6) {
                    vq5[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_5)?.visibility = View.VISIBLE
            }
        }
        // q6 and q7 each have six checkboxes and the field at index 6, and they follow the same
        // "none"/show rules as q1.
        var vq6: Array<View?> =
            arrayOfNulls(7)
        if (jsonObject?.optJSONObject("q6")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question6).apply {
                layoutResource =
                    R.layout.layout_questionnaire6_mult
            }.inflate()
            vq6 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q6_1),
                findCachedViewById<CheckBox>(R.id.cb_q6_2),
                findCachedViewById<CheckBox>(R.id.cb_q6_3),
                findCachedViewById<CheckBox>(R.id.cb_q6_4),
                findCachedViewById<CheckBox>(R.id.cb_q6_5),
                findCachedViewById<CheckBox>(R.id.cb_q6_6),
                findCachedViewById<EditText>(R.id.et_other_6)
            )
            jsonObject?.optJSONObject("q6")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 7) {
                        vq6[index]?.visibility = View.VISIBLE
                        if (index == 6) {
                            findCachedViewById<LinearLayout>(R.id.other_6)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 7) {
                    vq6[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_6)?.visibility = View.VISIBLE
            }
        }
        var vq7: Array<View?> =
            arrayOfNulls(7)
        if (jsonObject?.optJSONObject("q7")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question7).apply {
                layoutResource =
                    R.layout.layout_questionnaire7_mult
            }.inflate()
            vq7 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q7_1),
                findCachedViewById<CheckBox>(R.id.cb_q7_2),
                findCachedViewById<CheckBox>(R.id.cb_q7_3),
                findCachedViewById<CheckBox>(R.id.cb_q7_4),
                findCachedViewById<CheckBox>(R.id.cb_q7_5),
                findCachedViewById<CheckBox>(R.id.cb_q7_6),
                findCachedViewById<EditText>(R.id.et_other_7)
            )
            jsonObject?.optJSONObject("q7")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 7) {
                        vq7[index]?.visibility = View.VISIBLE
                        if (index == 6) {
                            findCachedViewById<LinearLayout>(R.id.other_7)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 7) {
                    vq7[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_7)?.visibility = View.VISIBLE
            }
        }
        // q8 again has five checkboxes with the field at index 5.
        var vq8: Array<View?> =
            arrayOfNulls(6)
        if (jsonObject?.optJSONObject("q8")?.optString(typeKey) != noneValue) {
            findViewById<ViewStub>(R.id.stub_question8).apply {
                layoutResource =
                    R.layout.layout_questionnaire8_mult
            }.inflate()
            vq8 = arrayOf(
                findCachedViewById<CheckBox>(R.id.cb_q8_1),
                findCachedViewById<CheckBox>(R.id.cb_q8_2),
                findCachedViewById<CheckBox>(R.id.cb_q8_3),
                findCachedViewById<CheckBox>(R.id.cb_q8_4),
                findCachedViewById<CheckBox>(R.id.cb_q8_5),
                findCachedViewById<EditText>(R.id.et_other_8)
            )
            jsonObject?.optJSONObject("q8")?.optJSONArray(showKey)?.let {
                for (i in 0 until it.length()) {
                    val index = it.optInt(i, 0) - 1
                    if (index in 0 until 6) {
                        vq8[index]?.visibility = View.VISIBLE
                        if (index == 5) {
                            findCachedViewById<LinearLayout>(R.id.other_8)?.visibility = View.VISIBLE
                        }
                    }
                }
            } ?: run {
                for (i in 0 until 6) {
                    vq8[i]?.visibility = View.VISIBLE
                }
                findCachedViewById<LinearLayout>(R.id.other_8)?.visibility = View.VISIBLE
            }
        }
        // Concatenation fixes the answer layout: 6+6+7+9+6+7+7+6 = 54 slots. q1 occupies 0..5, q2
        // 6..11, q3 12..18, q4 19..27, q5 28..33, q6 34..40, q7 41..47 and q8 48..53. The
        // server-side order depends on this sequence and the per-question array sizes.
        val vArray = vq1 + vq2 + vq3 + vq4 + vq5 + vq6 + vq7 + vq8
        // Logs the slot count, which with the sizes above is always 54.
        Log.d("QuestionnaireActivity::", "totalViews = ${vArray.size}")
        // The listener captures vArray, so answers are read from the views at click time rather
        // than when the form was built.
        findCachedViewById<Button>(R.id.btn_submit)!!.setOnClickListener {
            // Answers: "1"/"0" for checked/unchecked options, free text for input fields, "" otherwise
            val q = Array(vArray.size) { "" }
            // Views are read regardless of visibility, so an inflated but hidden option still
            // reports "0" and a hidden text field reports its text.
            vArray.forEachIndexed { index, view ->
                if (index >= q.size) return@forEachIndexed
                // RadioButton and CheckBox both match CompoundButton; any other view type leaves
                // the slot at its initial "".
                when (view) {
                    null -> q[index] = ""
                    is CompoundButton -> q[index] =
                        if (view.isChecked or view.isSelected) "1" else "0"
                    is EditText -> q[index] = view.text.toString()
                }
            }
            // The spinner is shown before the request and hidden in both callback paths.
            findCachedViewById<ContentLoadingProgressBar>(R.id.cp_loading)!!.visibility = View.VISIBLE
            // The answer array is handed over as built; success and failure are signalled only
            // through this callback.
            SurveyApi.submit(q, object : Callback<Void> {
                // Covers network errors and, via onResponse, non-2xx replies. The spinner is
                // hidden and a toast shown, and the activity stays open so the user can submit
                // again.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    findCachedViewById<ContentLoadingProgressBar>(R.id.cp_loading)!!.visibility = View.GONE
                    ToastUtils.show(
                        this@QuestionnaireActivity,
                        getString(R.string.submission_failed)
                    )
                }

                // Retrofit calls onResponse for any HTTP reply, whatever its status code. An error
                // status takes the failure path; the success toast and finish() follow the others.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // A non-2xx status is wrapped in HttpException and routed to onFailure, so
                    // both error kinds share one code path.
                    if (!response.isSuccessful) {
                        onFailure(call, retrofit2.HttpException(response))
                        return
                    }
                    findCachedViewById<ContentLoadingProgressBar>(R.id.cp_loading)!!.visibility = View.GONE
                    ToastUtils.show(
                        this@QuestionnaireActivity,
                        getString(R.string.submission_success)
                    )
                    // Closing the screen only after a successful reply keeps the filled-in form
                    // available after a failure.
                    finish()
                }

            })
            // These two calls run on every click once submit returns, independent of whether the
            // request later succeeds or fails.
            ActivityTracker.onSurveySubmitted(this)
            AnalyticsHelper.logEvent(this, "click_research_submit")
        }
    }

    /**
     * Created on first use by findCachedViewById; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for id, or looks it up with findViewById and caches the result. A
     * null result is stored but does not block a later retry, because a cached null is treated
     * like a miss. This lets lookups for views inside a stub succeed once the stub has been
     * inflated.
     */
    fun <T : View?> findCachedViewById(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Unchecked cast: the caller's T must match the real view type, otherwise the failure
        // surfaces where the result is used.
        var result: T? = viewCache!![id] as T?
        if (result == null) {
            // findViewById searches the current content view, so ids inside a ViewStub resolve
            // only after that stub has been inflated.
            result = findViewById<T>(id)
            viewCache!![id] = result
        }
        return result
    }
}
