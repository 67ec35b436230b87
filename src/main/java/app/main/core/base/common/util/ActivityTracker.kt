package app.main.core.base.common.util

import android.content.Context

/** Remembers that the user has sent the survey. */
object ActivityTracker {
    fun onSurveySubmitted(context: Context) {
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_submit_survey", true).apply()
    }
}
