package app.main.core.base.common.network.api

import feedback.FeedbackSender
import okhttp3.FormBody
import retrofit2.Callback

/** Posts the survey's answers, one form field each in order, through the feedback form client. */
object SurveyApi {
    fun submit(answers: Array<String>, callback: Callback<Void>) {
        val body = FormBody.Builder().apply {
            answers.forEachIndexed { i, answer -> add("q${i + 1}", answer) }
        }.build()
        FeedbackSender.getApiService()
            .submitForm("https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse", body)
            .enqueue(callback)
    }
}
