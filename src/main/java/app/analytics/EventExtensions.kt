package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.App

/** Logs this event name, with no parameters, to Firebase Analytics and the app's event log. */
fun String.logEvent() = FirebaseAnalyticsUtils.log(App.instance, this, null)

/** Logs the event to this Firebase instance and, once, to the app's event log. */
fun FirebaseAnalytics.logEventDupFix(name: String) {
    logEvent(name, null)
    AppLogger.logEvent(name, null)
}
