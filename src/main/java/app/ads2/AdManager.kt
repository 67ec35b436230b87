package app.ads2

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.ads3.AdController
import app.ads3.AdLoader
import analytics.LogLevelChecker

object AdManager {

  /**
   * Each map sits behind a volatile reference, so assigning a new map is seen by all threads.
   */
  @Volatile
  var loaders: Map<String, AdController> = HashMap()


  @Volatile
  var factories: Map<String, AdLoader> = HashMap() // 加载工厂

  @Volatile
  var pendingRequests: Map<String, (List<String>) -> Unit> = HashMap()
  /**
   * Keyed by adId. A later createAd with the same id replaces the earlier ad.
   */
  var adsById: HashMap<String, BaseAd> = HashMap()

  /** Registers the ad module's loader under [factoryId], the admob one unless told. */
  fun setAdProvider(provider: AdLoader, factoryId: String = "admob-ad") {
    factories = factories + (factoryId to provider)
  }

  /** Registers the ad module's consent controller under [factoryId], the admob one unless told. */
  fun setConsentProvider(controller: AdController, factoryId: String = "admob-ad") {
    loaders = loaders + (factoryId to controller)
  }

  /** Registers the setter that hands the test device ids to the SDK of [factoryId]. */
  fun registerTestDeviceIdsSetter(factoryId: String, setter: (List<String>) -> Unit) {
    pendingRequests = pendingRequests + (factoryId to setter)
  }

  fun getAd(id: String): BaseAd? {
    if (LogLevelChecker.isLoggable(5)) Log.w("AdManager", "getAd $id")
    return adsById[id]
  }

  fun createAd(
    context: Context,
    type: AdType,
    adId: String,
    factoryId: String,
    bundle: Bundle?
  ): BaseAd? {
    // Throws IllegalStateException when no factory is registered, since there is nothing to fall
    // back to.
    if (factories.isEmpty()) {
      error("absent ad-module dependent. add ad-module first.")
    }

    // Falls back to the first registered factory when none matches the id
    val factory: AdLoader = factories[factoryId] ?: factories.values.first()
    val maybeAd: BaseAd? = factory.loadAd(context, type, adId, bundle)
    // A null result keeps any earlier ad stored under this id.
    maybeAd?.let { adsById[adId] = it }
    return maybeAd
  }
}
