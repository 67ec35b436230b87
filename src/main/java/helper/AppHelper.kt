package helper

import android.content.Context
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import com.liulishuo.okdownload.StatusUtil
import task.DownloadTask2

/** The other version's names for the VIP check, the interstitial and a task's download status. */
object AppHelper {
    fun isVip() = AccountHelper.isPremium()

    fun attachActivity(activity: Any) = AccountHelper.onResume(activity)

    fun showInterstitial(adId: String, placementName: String, onLoaded: ((Boolean) -> Unit)?, onFailed: ((Boolean) -> Unit)?) =
        AccountHelper.showInterstitialAd(adId, placementName, onLoaded, onFailed)

    fun getDownloadStatus(context: Context, task: DownloadTask2?): StatusUtil.Status = DownloadStatusHelper.getStatus(task)

    /** This version sets no video as wallpaper. */
    fun isVideoWallpaperEnabled() = false
}
