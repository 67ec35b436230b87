/*
 * Base activity that puts a locale-wrapped context in place before the activity is built and keeps
 * that configuration when overrides are applied. On some devices it also trims the saved state
 * before the normal restore in onCreate. Subclasses get this behavior by extending it and calling
 * super.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import selnevia.instagram.video.downloader.photo.base.context.LocaleContextWrapper

open class BaseCompatActivity : AppCompatActivity() {

    public override fun attachBaseContext(newBase: Context) {
        // The base context is replaced here, before any resources are loaded, so later resource
        // lookups go through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
        f.j.b.e.a.e.a.j(this)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Configuration.setTo overwrites every field of the override with the base context's
        // configuration. Without it, the override applied by AppCompat could drop whatever locale
        // the wrapped base context holds.
        overrideConfiguration?.setTo(baseContext.resources.configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate, because the bundle is restored during that call.
        clearSupportFragmentState(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    // On realme/oppo devices running Android 9 or 10, drop the saved fragment state before restoring
    fun clearSupportFragmentState(context: Context, savedInstanceState: Bundle?) {
        // The flag is set when either the manufacturer or the brand name contains "realme" or
        // "oppo", ignoring case.
        var save = false
        if (Build.MANUFACTURER.contains("realme", ignoreCase = true) || Build.BRAND.contains("realme", ignoreCase = true)) {
            save = true
        } else if (Build.MANUFACTURER.contains("oppo", ignoreCase = true) || Build.BRAND.contains("oppo", ignoreCase = true)) {
            save = true
        }
        if (save) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // Removing this key means the support fragment state saved under it is not
                // restored, so fragments are created fresh.
                savedInstanceState?.remove("android:support:fragments")
                // The remaining bundle entries are then unparceled with the app's class loader.
                savedInstanceState?.classLoader = context.classLoader
            }
        }
    }
}
