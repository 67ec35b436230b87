/*
 * Base activity that applies a saved locale before the activity's context is created, and drops
 * saved state on certain Realme/OPPO builds. It also keeps a list of DestroyListeners, which are
 * called once and then cleared in onDestroy. A listener added when k_2.j reports true for this
 * activity is called at once instead of being stored.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.k_2
import language.ui.LanguageManager
import java.util.LinkedList
import java.util.Locale

open class BaseActivity : AppCompatActivity(), DestroyListenerHost {

    @JvmField
    var destroyListeners = LinkedList<DestroyListener>()

    override fun addDestroyListener(destroyListener: DestroyListener) {
        if (k_2.j(this)) {
            destroyListener.onDestroy()
        } else {
            destroyListeners.add(destroyListener)
        }
    }

    override fun removeDestroyListener(destroyListener: DestroyListener) {
        destroyListeners.remove(destroyListener)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The current base configuration, including the locale set in attachBaseContext, is copied
        // into the override before it is applied.
        overrideConfiguration?.setTo(baseContext.resources.configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        // The locale code is read from the common_sp preferences under locale_language. If it is
        // empty or missing from LanguageManager.localeMap, the configuration keeps the system
        // locale.
        val sp = newBase.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        val currentLanguage = sp.getString("locale_language", "")
        if (!currentLanguage.isNullOrEmpty()) {
            LanguageManager.localeMap[currentLanguage]?.let {
                Locale.setDefault(it)
                config.setLocale(it)
            }
        }
        val configurationContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(ContextWrapper(configurationContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var realSavedInstanceState: Bundle? = savedInstanceState
        // Saved state is dropped on Realme/OPPO devices running Android 9 or 10
        if (savedInstanceState != null) {
            val m = Build.MANUFACTURER
            val b = Build.BRAND
            // Matching ignores case and checks both manufacturer and brand. P is API 28 and Q is
            // API 29.
            val o = m.contains("realme", true) || b.contains("realme", true)
                    || m.contains("oppo", true) || b.contains("oppo", true)
            val v = Build.VERSION.SDK_INT
            realSavedInstanceState = if (o && (v == Build.VERSION_CODES.Q || v == Build.VERSION_CODES.P)) {
                null
            } else savedInstanceState
        }
        super.onCreate(realSavedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // getContentLayout returns null unless a subclass overrides it, and then no views are
        // removed.
        getContentLayout()?.removeAllViews()
        // Listeners are called in the order they were added; the list is then cleared, so each
        // listener runs at most once.
        for (listener in destroyListeners) {
            listener.onDestroy()
        }
        destroyListeners.clear()
    }

    open fun getContentLayout(): FrameLayout? {
        return null
    }
}
