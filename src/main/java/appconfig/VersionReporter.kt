package appconfig

import android.content.Context
import app.util.VersionFetchCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

/**
 * Reports the app's version string to the online version check.
 */
object VersionReporter {
    suspend fun report(context: Context, version: String) = coroutineScope {
        val localVersionRef = Ref.ObjectRef<String>()
        localVersionRef.element = version
        VersionFetchCoroutine(context, localVersionRef).fetch(this)
    }
}
