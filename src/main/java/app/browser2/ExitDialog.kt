/*
 * Builds a full-screen exit dialog with download statistics, an optional native ad and a thumbnail
 * of the newest task. onCreate wires exit and cancel and fills every figure from DownloadStats,
 * DownloadRepository and App's start time. onStart adds the back button and stretches the window.
 * show stamps showTime and logs an analytics event.
 */
package app.browser2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.AdPlacementManager
import app.ads2.NativeAd
import app.binding.StatisticsBinding as DialogExitFullBinding
import app.download.DownloadRepository
import app.download.DownloadedFileRegistry as DownloadStats
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import app.ui.dialog.DismissCallback
import app.util.RemoteConfigManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

open class ExitDialog(
    context: Context,
    @JvmField val listener: ExitListener
) : Dialog(context, R.style.CustomDialog) {

    interface ExitListener {

        fun onExit()
    }

    private val binding = DialogExitFullBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The integer argument tells ExitDialogClickListener the buttons apart: 0 for exit, 1 for
        // cancel, and 2 for back, which is set in onStart.
        binding.tvExit.setOnClickListener(ExitDialogClickListener(this, 0))
        binding.tvCancel.setOnClickListener(ExitDialogClickListener(this, 1))

        if (!AccountHelper.isAdFree()) {
            val adContainer = binding.adContainer
            val ad = AdPlacementManager.getAdByPlacement("exit_native_ad")
            // A ready ad is shown at once. An ad that exists but isn't ready gets a
            // NativeAdListener holding the container. A null ad leaves the container as it is.
            if (ad != null && ad.isReady) {
                if (ad is NativeAd) {
                    ad.setLoginCheck(ExitAdLoginCheck.instance)
                }
                ad.showInContainer(adContainer, R.layout.layout_ad_native_dialog)
            } else {
                if (ad != null) {
                    if (ad is NativeAd) {
                        ad.setLoginCheck(VipLoginCheck.instance)
                    }
                    ad.adOptions = NativeAdListener(this, ad, adContainer)
                    ad.setOrientation()
                }
            }
        }

        binding.tvCompleteCount.text = DownloadStats.completedCount.toString()
        // Counts only tasks whose status is PENDING or RUNNING. A null task list shows "0".
        binding.tvDownloadingCount.text = DownloadRepository.taskList.value?.count {
            val status = DownloadStatusHelper.TaskManagerInstance.getStatus(it)
            status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING
        }?.toString() ?: "0"
        binding.tvSpeed.text = "${context.resources.getString(R.string.exit_speed)}\n${getSpeedStr()}"
        binding.tvOnlineTime.text = "${context.resources.getString(R.string.exit_online_time)}\n${getTimeStr()}"
        binding.tvUseData.text = context.resources.getString(R.string.exit_use_data) + "\n" + getSizeStr()
        // Uses the newest task's thumbnail with a placeholder picked by media type. With no task
        // or no thumbnail, the placeholder drawable itself is loaded.
        val task = DownloadRepository.taskList.value?.lastOrNull()
        val mediaInfo = task?.mediaInfo
        val url = mediaInfo?.thumbnail
        val icon = when (mediaInfo?.type) {
            "video" -> {
                R.drawable.ic_default_empty_video
            }
            "audio" -> {
                R.drawable.ic_default_empty_audio
            }
            else -> {
                R.drawable.ic_default_empty_image
            }
        }
        if (url != null) {
            Glide.with(context).load(url).placeholder(icon).into(binding.ivIcon)
        } else {
            Glide.with(context).load(icon).into(binding.ivIcon)
        }

        setOnDismissListener(DismissCallback(this))
        binding.cvStatistics.visibility = if (RemoteConfigManager.getBoolean("is_show_exit_statistics_info")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        binding.ivBack.setOnClickListener(ExitDialogClickListener(this, 2))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
        // showTime is stamped only after a real show, past the early return for an already visible
        // dialog.
        showTime = SystemClock.elapsedRealtime()
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("exit_dialog_show", null)
            AppLogger.logEvent("exit_dialog_show", null)
        }
    }

    private fun getSpeedStr(): String {
        val speed: Long
        // Reads sum and count together while holding the DownloadStats lock. Zero samples give a
        // speed of 0 instead of a division by zero.
        synchronized(DownloadStats) {
            speed = if (DownloadStats.speedCount == 0) {
                0
            } else {
                DownloadStats.speedSum / DownloadStats.speedCount
            }
        }
        return when {
            speed < 1024 -> {
                "${speed}B"
            }
            else -> {
                // exp is the power of 1024 that picks the unit letter. For example, 1536 gives exp
                // 1, shown as "1.5 KB/s", and 3,145,728 gives exp 2, shown as "3.0 MB/s". Below
                // 1024 there is no space: "512B/s".
                val exp = (ln(speed.toDouble()) / ln(1024.0)).toInt()
                val pre = "KMGTPE"[exp - 1].toString()
                String.format(Locale.ENGLISH, "%.1f %sB", speed / 1024.0.pow(exp.toDouble()), pre)
            }
        } + "/s"
    }

    @JvmField
    var showTime = 0L

    private fun getTimeStr(): String {
        // Integer division picks the unit: days only above 2, hours above 2, minutes above 1,
        // otherwise seconds. For example, 90,000 ms is exactly 1 minute, so it shows "90s"; 2.5
        // days divides to 2, which is not above 2, so it shows "60h".
        val diff = SystemClock.elapsedRealtime() - App.startElapsedTime
        AppLogger.log {
            "ExitAdTT:: getTimeStr: time: $diff"
        }
        return when {
            diff / 86400000 > 2 -> {
                "${diff / 86400000}d"
            }
            diff / 3600000 > 2 -> {
                "${diff / 3600000}h"
            }
            diff / 60000 > 1 -> {
                "${diff / 60000}min"
            }
            else -> {
                "${diff / 1000}s"
            }
        }
    }

    private fun getSizeStr(): String {
        val size = DownloadStats.fileSizes.sum()
        AppLogger.log {
            "ExitAdTT:: getSizeInfo: size: $size"
        }
        // Multiplying by 10 and dividing by 10f keeps one decimal place
        return when {
            // Each division is on Long values, so the figure is truncated before the final 10f. A
            // unit is used only when its value exceeds 1. For example, 1,572,864 bytes gives
            // "1.5MB", but exactly 1024 bytes shows "1024B".
            size * 10 / 1024 / 1024 / 1024 / 10f > 1f -> {
                "${size * 10 / 1024 / 1024 / 1024 / 10f}GB"
            }
            size * 10 / 1024 / 1024 / 10f > 1f -> {
                "${size * 10 / 1024 / 1024 / 10f}MB"
            }
            size * 10 / 1024 / 10f > 1f -> {
                "${size * 10 / 1024 / 10f}KB"
            }
            else -> {
                if (size == 0L) {
                    "0B"
                } else {
                    "${size}B"
                }
            }
        }
    }
}
