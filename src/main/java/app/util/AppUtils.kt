/*
 * Opens the Instagram app, a link inside it, or a package's store page, without throwing to
 * callers. openInstagramUrl first rewrites the link. It opens the result in Instagram when
 * isAppInstalled reports the package, launching the app plainly if the view intent throws.
 * Otherwise it goes to openPlayStoreApp, which builds a store URL for openUrlInStore.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import urls.UrlMatcher

const val INSTAGRAM_PKG = "com.instagram.android"

/**
 * Any Throwable from the package manager, such as NameNotFoundException for an absent package,
 * gives false.
 */
fun isAppInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getApplicationInfo(packageName, 0) != null
    } catch (t: Throwable) {
        false
    }
}

fun launchApp(context: Context, packageName: String) {
    // A package with no launcher activity gives a null intent, which is only logged; an exception
    // from startActivity is caught and logged too.
    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
    try {
        if (launchIntent != null) {
            context.startActivity(launchIntent)
        } else {
            AppLogger.info { "launchApp: $packageName error! No launchIntent found" }
        }
    } catch (e: Exception) {
        AppLogger.error { "launchApp: $packageName error! $e" }
    }
}

fun openInstagram(context: Context) {
    if (isAppInstalled(context, INSTAGRAM_PKG)) {
        launchApp(context, INSTAGRAM_PKG)
    } else {
        // No toast is shown for an activity that is already finishing.
        if (context is Activity && context.isFinishing) return
        Toast.makeText(context, R.string.instagram_app_not_found, Toast.LENGTH_SHORT).show()
    }
}

fun openInstagramUrl(context: Context, url: String?, username: String?) {
    if (url.isNullOrEmpty()) return
    var finalUrl: String = url
    // Everything from the marker onward is cut, e.g. "abc/insaver_add_story" becomes "abc/"; this
    // check takes priority over the profile rewrite below.
    val addStoryIdx = finalUrl.indexOf("insaver_add_story")
    if (addStoryIdx >= 0) {
        finalUrl = finalUrl.substring(0, addStoryIdx)
    } else if (UrlMatcher.matches(finalUrl) && !username.isNullOrEmpty()) {
        finalUrl = "https://www.instagram.com/$username/"
    }

    if (isAppInstalled(context, INSTAGRAM_PKG)) {
        try {
            val uri = Uri.parse(finalUrl)
            val intent = Intent("android.intent.action.VIEW", uri)
            // Pinning the package sends the view intent to Instagram rather than to any app that
            // handles the URL; if starting it throws, the app is launched to its start screen
            // instead.
            intent.setPackage(INSTAGRAM_PKG)
            context.startActivity(intent)
        } catch (e: Exception) {
            launchApp(context, INSTAGRAM_PKG)
        }
    } else {
        context.openPlayStoreApp(INSTAGRAM_PKG)
    }
}

fun Context.openPlayStoreApp(packageName: String) {
    val storeUrl = "https://play.google.com/store/apps/details?id=$packageName"
    this.openUrlInStore(storeUrl)
}

fun Context?.openUrlInStore(url: String?) {
    val context = this
    if (context == null || url.isNullOrEmpty()) return
    try {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(url)
        // The store package is set only when it is installed; otherwise any handler for the URL
        // may open it.
        if (isAppInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending")
        }
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        try {
            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
        } catch (ex2: ActivityNotFoundException) {
            ex2.printStackTrace()
        }
    } catch (ex3: Exception) {
        ex3.printStackTrace()
    }
}
