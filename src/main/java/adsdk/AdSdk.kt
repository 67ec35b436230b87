package adsdk

import android.content.Context
import com.synerix.android.direct.net.AdData
import java.util.concurrent.CopyOnWriteArrayList

/** The house-ad SDK: campaign data loaded from the server goes through [dataSource]. */
class AdSdk private constructor(val context: Context) {

    val dataSource = AdDataSource()

    /** Told of campaign data handed to it (DirectAdInitializer.AdCallback). */
    var adDataListener: AdDataListener? = null

    fun interface AdDataListener {
        fun onAdData(data: AdData)
    }

    /** Passes each loaded campaign to every listener added. */
    class AdDataSource {
        private val listeners = CopyOnWriteArrayList<Listener>()

        fun addListener(listener: Listener) {
            listeners.add(listener)
        }

        fun post(data: AdData) {
            listeners.forEach { it.onData(data) }
        }

        fun interface Listener {
            fun onData(data: AdData)
        }
    }

    companion object {
        @Volatile
        private var sdk: AdSdk? = null

        fun get(context: Context): AdSdk =
            sdk ?: synchronized(this) {
                sdk ?: AdSdk(context.applicationContext).also { sdk = it }
            }
    }
}
