// Stand-in for the online version-check client (package versioncheck), whose library and server
// can't be had here. With no server to ask, every check ends in VersionListener.onError.
package versioncheck

import android.content.Context

interface IdProvider {
    fun getId(): String
}

interface VersionListener {
    fun isVersionOnline(local: String, server: String, isOnline: Boolean): Boolean
    fun onVersionChecked(local: String, server: String, isOnline: Boolean)
    fun onError(t: Exception)
}

object VersionChecker {
    var idProvider: IdProvider? = null
}

suspend fun checkOnlineVersion(localVersion: String, context: Context, listener: VersionListener, packageName: String) {
    listener.onError(IllegalStateException("no version server for $packageName $localVersion"))
}
