/*
 * Resolves placement names to ad unit ids through a per-factory AdUnitConfig and loads ads into
 * AdManager's shared cache. init does its work once: for each interstitial or app-open placement
 * it picks a loader from AdManager.factories, loads the ad only when adsById has no entry for that
 * unit id, tags the ad with its placement name, then prepares two fixed placements. Every lookup
 * method goes through getAdUnitId, so an unknown placement or factory id gives null or false.
 */
package app.ads

import android.content.Context
import android.view.View
import app.ads2.AdManager
import app.ads2.AdType
import app.ads2.BaseAd
import app.ads2.NativeAd
import app.ads3.AdLoader
import app.common.ArrayUtils
import app.download.list.AccountHelper
import logging.AppLogger
import com.google.android.gms.ads.formats.UnifiedNativeAd

object AdPlacementManager {

    var enabled = false
    private var initialized = false

    init {
        // Runs when the object is first accessed, before any of its members, and hands ArrayUtils
        // a fixed array of strings.
        ArrayUtils.register(
            arrayOf(
                "B3EEABB8EE11C2BE770B684D95219ECB", "6076ADB4998E2A8E75AB28AA633C3121",
                "A40D23C82F653B779909AB0064C59098", "9382E59A1EC7E62E29B43BDC26E967E4",
                "FFD5BBFC4487419DADDD63C27E07CDFA", "3CB799E1246DC535B077808D876BAAD3",
                "C8956C2CE4AE2B4C8B98E2061576219C", "FFD5BBFC4487419DADDD63C27E07CDFA",
                "FB9A581543B7EE76C7DA3FAF608E6D2F", "6BB1DB3EC38F35A05433CFCEBC0896E9",
                "5919D0FF3C1DDD4FC4FC1D8C11711AEA", "75EB94BA8B48CB516FCC84F932F06D2B",
                "A178AF031F0D52A46417746BBDA8AECB", "EEAD30A1043EFEB184310512334BC79C"
            )
        )
    }

    /**
     * Keyed by factory id; admobFactoryId selects which config both init and getAdUnitId read.
     */
    val adConfigs = mapOf("admob-ad" to AdUnitConfig())
    var admobFactoryId = "admob-ad"

    fun init(context: Context) {

        // The flag is set before any loading, so a second call returns at once, even if the first
        // one threw at the factory check.
        if (initialized) return

        initialized = true

        val factoryId = admobFactoryId
        val config = adConfigs[factoryId] ?: return
        val list = config.getAdUnits()
        val entries = list.entries
        for (entry in entries) {
            val placementName = entry.key
            val pair = entry.value
            val adType = pair.first
            val adId = pair.second
            // Only interstitial and app-open placements are loaded here; banner, native and reward
            // entries are skipped.
            if (adType == AdType.INTERSTITIAL || adType == AdType.APP_OPEN) {
                val factoryId1 = admobFactoryId
                val factory: AdLoader
                // Having no registered factory is an error; otherwise the factory under
                // admobFactoryId is used, falling back to the first registered one.
                if (AdManager.factories.isEmpty()) throw IllegalStateException("absent ad-module dependent. add ad-module first.")
                else {
                    factory = AdManager.factories[factoryId1] ?: AdManager.factories.values.first()
                }
                var ad = AdManager.adsById[adId]
                // A null load result is not stored, so adsById keeps no entry for that unit id.
                if (ad == null) {
                    ad = factory.loadAd(context, adType, adId, null)
                    if (ad != null) {
                        AdManager.adsById[adId] = ad
                    }
                }
                if (ad != null) {
                    ad.placement = placementName
                    if (adType == AdType.NATIVE && ad is NativeAd) {
                        // hides the icon view when the native ad has no icon
                        ad.viewHook = { nativeAd, view ->
                            view as View
                            if (nativeAd is UnifiedNativeAd && nativeAd.icon == null) {
                                view.findViewById<View>(com.applovin.sdk.R.id.icon)?.visibility = View.GONE
                            }
                            AccountHelper.isAdFree()
                        }
                    }
                }
            }
        }

        prepareAd("parse_complete_int_ad")
        prepareAd("app_open_ad_id")

    }


    fun prepareAd(placement: String) {
        AppLogger.v { "prepare: placement: $placement" }
        // Any exception from the lookup or from setOrientation is printed and swallowed, so the
        // caller never sees it.
        try {
            getAdUnitId(placement)?.let {
                AdManager.getAd(it)?.apply {
                    setOrientation()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAdUnitId(placement: String): String? {
        // For example, "reward_ad" gives "REWARD_AD_UNIT_ID"; the result is null if the factory id
        // or the placement is missing.
        return adConfigs[admobFactoryId]?.getAdUnits()?.get(placement)?.second
    }

    // Получить объект рекламы app.ads2.BaseAd по имени местоположения
    fun getAdByPlacement(placement: String): BaseAd? {
        return getAdUnitId(placement)?.let { adId -> AdManager.getAd(adId) }
    }

    // Проверить что реклама загружена и готова к показу
    fun isAdReady(placement: String): Boolean {
        return getAdByPlacement(placement)?.isReady == true
    }


}
