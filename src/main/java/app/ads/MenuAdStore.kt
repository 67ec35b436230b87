package app.ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import selnevia.instagram.video.downloader.photo.data.BannerAdBean
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import selnevia.instagram.video.downloader.photo.data.MenuAdBean

/**
 * The app's own promotion slots: the banner list of the drawer and home page, and the icon ads of
 * the gallery and player top bars. The banner list is read from remote config JSON by [fetch].
 */
object MenuAdStore {

    /** The banner list; null until fetched. */
    val banners = MutableLiveData<List<BannerAdBean>>()

    val bannerData: LiveData<List<BannerAdBean>> get() = banners

    /** The gallery top bar's icon ad. */
    val iconAd = MutableLiveData<IconAdBean?>()

    /** The player's icon ad. */
    val adData = MutableLiveData<IconAdBean?>()

    /** The ad row of a downloaded item's "more" menu; null hides the row. */
    val menuAd = MutableLiveData<MenuAdBean?>()

    /** Milliseconds each banner page stays before the next, 3000 unless remote config sets it. */
    fun loopTime(): Long = RemoteConfigManager.getLong("menu_banner_loop_time").takeIf { it > 0 } ?: 3000L

    /** Reads the banner list from remote config; malformed JSON leaves the list as it was. */
    fun fetch() {
        try {
            val json = FirebaseRemoteConfig.getInstance().getString("app_menu_banner_ad")
            if (json.isNotEmpty()) {
                banners.postValue(Gson().fromJson(json, Array<BannerAdBean>::class.java).toList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
