package appbase

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.startup.InitializationProvider

/**
 * Common base of the app's Application class.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The manifest's startup provider normally runs these initializers first; a host that
        // starts no content providers (Robolectric) gets them here. Where they already ran, each
        // call returns the existing result.
        val provider = packageManager.getProviderInfo(
            ComponentName(this, InitializationProvider::class.java), PackageManager.GET_META_DATA
        )
        val initializer = AppInitializer.getInstance(this)
        provider.metaData?.keySet()?.filter { provider.metaData.getString(it) == "androidx.startup" }?.forEach {
            // One that only the provider itself may start (the process lifecycle) is left to it.
            @Suppress("UNCHECKED_CAST")
            runCatching { initializer.initializeComponent(Class.forName(it) as Class<out Initializer<Any>>) }
        }
    }
}
