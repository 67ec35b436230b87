/*
 * Starts an online version check. fetch reads the local version from the shared Ref and installs a
 * Firebase instance ID provider on VersionChecker. It then launches checkOnlineVersion with the
 * app context, the callback and the package name. VersionCheckCallback logs the online flag and
 * passes it back unchanged.
 */
package app.util

import android.content.Context
import com.google.firebase.iid.FirebaseInstanceId
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import versioncheck.IdProvider
import versioncheck.VersionChecker
import versioncheck.VersionListener
import versioncheck.checkOnlineVersion

class VersionFetchCoroutine(
    private val context: Context,
    private val localVersionRef: Ref.ObjectRef<String>
) {
    fun fetch(scope: CoroutineScope) {
        // Only the application context is captured by the coroutine, so no Activity is held while
        // the check runs.
        val appContext = context.applicationContext
        // The Ref is read once here; later changes to it do not reach this check.
        val localVersion: String = localVersionRef.element
        val idProvider = FirebaseIdProvider()
        val callback = VersionCheckCallback()
        VersionChecker.idProvider = idProvider
        // The check runs on GlobalScope, not on the scope passed to fetch.
        GlobalScope.launch {
            checkOnlineVersion(
                localVersion,
                appContext,
                callback,
                "selnevia.instagram.video.downloader.photo"
            )
        }
    }

    class FirebaseIdProvider : IdProvider {
        override fun getId(): String = FirebaseInstanceId.getInstance().id
    }

    class VersionCheckCallback : VersionListener {
        /**
         * Returns the online flag exactly as reported.
         */
        override fun isVersionOnline(local: String, server: String, isOnline: Boolean): Boolean = isOnline
        override fun onVersionChecked(local: String, server: String, isOnline: Boolean) {
            AppLogger.info(VersionOnlineLog(isOnline))
        }

        override fun onError(t: Exception) {
        }

        class VersionOnlineLog(private val isOnline: Boolean) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "isVersionOnline: $isOnline" }
    }
}
