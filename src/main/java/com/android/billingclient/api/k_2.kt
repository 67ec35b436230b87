package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Build
import com.synerix.android.appcontext.AppContextHolder
import okhttp3.CacheControl
import purchaseagent.UserIdManager
import java.util.concurrent.TimeUnit

/**
 * The app's small helpers kept under the billing package: activity liveness, the common
 * preferences, the user id, the installer name and the entitlement cache header.
 */
object k_2 {
    /**
     * True when the context can no longer show anything: no context, or its Activity is
     * finishing or destroyed. Image loads and dialogs are skipped then.
     */
    @JvmStatic
    fun j(context: Context?): Boolean {
        var c: Context? = context ?: return true
        while (c is ContextWrapper) {
            if (c is Activity) return c.isFinishing || c.isDestroyed
            c = c.baseContext
        }
        return false
    }

    /** The app's common preferences file. */
    @JvmStatic
    fun f(context: Context): SharedPreferences =
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

    /** The install's user id, the same one the purchase server knows; made on first use. */
    @JvmStatic
    fun e(): String = UserIdManager(AppContextHolder.appContext).let {
        it.getUserId().takeUnless { id -> id.isNullOrEmpty() } ?: it.initUserId()
    }

    /**
     * The package name of the store that installed [packageName], "" when unknown. Called in the
     * form of a default-arguments bridge: bit 0 of [defaults] set means [packageName] was left
     * out, and the context's own package is meant.
     */
    @JvmStatic
    fun g(context: Context?, packageName: String?, defaults: Int): String {
        val ctx = context ?: return ""
        val pkg = if (defaults and 1 != 0 || packageName == null) ctx.packageName else packageName
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ctx.packageManager.getInstallSourceInfo(pkg).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                ctx.packageManager.getInstallerPackageName(pkg)
            }
        } catch (e: Exception) {
            null
        } ?: ""
    }

    /**
     * The Cache-Control value put on successful entitlement responses: stored, but revalidated
     * on every read, so only a request that accepts stale data (offline) gets it from the cache.
     */
    @JvmStatic
    fun l(builder: CacheControl.Builder): String =
        builder.maxAge(0, TimeUnit.SECONDS).build().toString()
}
