/*
 * Handles the gallery detail screen's clicks through one listener whose integer action picks the
 * behavior: folding the caption, showing the reward dialog, opening the profile feed, starting a
 * download, copying the caption or hashtags, opening the post, sharing the current item, closing
 * the screen, or toggling the header. Every case reads or writes the activity's binding, and the
 * data actions also use its galleryData or current item. Actions 2 and 3 do the same thing, and
 * any value outside 0 to 11 falls through to the header toggle.
 */
package app.preview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.download.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import app.util.CapacityUtils
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import app.download2.DownloadEnqueuer
import app.download.DownloadRepository
import app.instagram.InstagramUtils
import permissions.PermissionList
import app.reward.RewardCounter
import app.reward.RewardDialog
import share.ShareUtils
import share.ShareIntent
import share.ShareRequest
import analytics.AnalyticsEvent
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity.ActivityNotFoundHandler
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity.RemainTextRefreshFirst
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity.RemainTextRefreshSecond
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import java.io.File

class PostGalleryClickListener(
    val activity: PostGalleryDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Open/Close Description
                val textView = activity.binding?.tvDesc
                // A maxLines of 2 marks the folded state. Unfolding raises it to 100 and shows the
                // mask, and folding restores both. If tvDesc is null the comparison fails, so the
                // fold branch runs.
                if (textView?.maxLines == 2) {
                    activity.binding?.tvFold?.setText(R.string.fold)
                    activity.binding?.llIndicator?.visibility = View.GONE
                    activity.binding?.tvDesc?.maxLines = 100
                    activity.binding?.vMask?.visibility = View.VISIBLE
                } else {
                    activity.binding?.tvFold?.setText(R.string.unfold)
                    activity.binding?.llIndicator?.visibility = View.VISIBLE
                    activity.binding?.tvDesc?.maxLines = 2
                    activity.binding?.vMask?.visibility = View.GONE
                }
            }
            
            1 -> {
                // Reward dialog
                CapacityUtils.showSafely(RewardDialog(activity, "add", activity.fromSource, RemainTextRefreshFirst(activity)))
            }
            
            2 -> {
                // Open personal feed
                activity.openValdeNor()
            }
            
            3 -> {
                // Open personal feed
                activity.openValdeNor()
            }
            
            4 -> {
                // Download
                val needRequestPermission = Build.VERSION.SDK_INT < 29 &&
                        PermissionList.PERMISSIONS_ANDROID_Q_UNDER.any {
                            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                        }

                if (needRequestPermission) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    // Batch downloads by non-premium users are gated by the reward counter. At
                    // zero or below, the reward dialog opens and nothing is queued.
                    if (activity.isBatch && !AccountHelper.isPremium()) {
                        val count = RewardCounter.getInstance().remaining
                        if (count <= 0) {
                            CapacityUtils.showSafely(RewardDialog(activity, "detail", activity.fromSource, RemainTextRefreshSecond(activity)))
                            return
                        }
                    }
                    // With no gallery bound there is nothing to download.
                    val galleryData = activity.galleryData ?: return
                    val status = DownloadStatusHelper.getStatus(galleryData)
                    // A completed task is not queued again, so tapping after it finishes does
                    // nothing.
                    if (status == StatusUtil.Status.COMPLETED) {
                        return
                    }

                    // The screen switches to its progress state before the task is queued.
                    activity.showDownloadButton(false)
                    activity.binding?.progressBar?.visibility = View.VISIBLE
                    activity.binding?.vMask?.visibility = View.VISIBLE
                    DownloadRepository.enqueue(activity, galleryData)
                    // The source url is recorded in downloadingLinks. DownloadEnqueuer then gets
                    // the task with its username, or an empty string when the username is null.
                    DownloadRepository.downloadingLinks.add(galleryData.mediaInfo.sourceUrl)
                    DownloadEnqueuer.enqueueDownload(
                        galleryData, galleryData.mediaInfo.username ?: ""
                    )

                    // Start events go to Firebase and AppLogger only for the explore and trending
                    // sources, and only when App.instance exists. Any other source logs nothing.
                    if (activity.fromSource == "explore") {
                        val extras = galleryData.extras
                        App.instance?.let { app ->
                            FirebaseAnalytics.getInstance(app).logEvent("explore_download_start", extras)
                            AppLogger.log(
                                AnalyticsEvent("explore_download_start", extras)
                            )
                        }
                    } else if (activity.fromSource == "trending") {
                        val extras = galleryData.extras
                        App.instance?.let { app ->
                            FirebaseAnalytics.getInstance(app).logEvent("trending_download_start", extras)
                            AppLogger.log(
                                AnalyticsEvent("trending_download_start", extras)
                            )
                        }
                    }

                    // This consume runs for every download that reaches this point, whatever the
                    // isBatch or premium state. The remaining text is then refreshed to match.
                    RewardCounter.getInstance().consume()

                    activity.updateRemainText()
                }
            }
            
            5 -> {
                // Unfold
                activity.binding?.tvFold?.performClick()
            }
            
            6 -> {
                // Close
                activity.finish()
            }
            
            7 -> {
                // Copy caption with a repost header
                val caption = activity.galleryData?.mediaInfo?.caption
                if (caption != null) {
                    val context = v.context
                    val label = v.context.getString(R.string.app_name)
                    // The header is prepended to the caption. For username "user1" and caption
                    // "Hi", the clip reads "#Repost @user1 \n——\nHi". Without a username only
                    // "#Repost" is used.
                    val text = if (activity.galleryData?.mediaInfo?.username != null) String.format(
                        "#Repost @%s \n——\n", activity.galleryData?.mediaInfo?.username
                    ) + caption else "#Repost \n——\n$caption"
                    // A clipboard failure is only printed, and the confirmation toast below is
                    // still shown.
                    try {
                        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        manager.setPrimaryClip(ClipData.newPlainText(label, text))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val toastText = v.context.getString(R.string.caption_copied)
                    // The toast is skipped when its text resolves empty or the context is an
                    // Activity that is finishing.
                    if (toastContext != null && !toastText.isNullOrEmpty() &&
                        !(toastContext is Activity && toastContext.isFinishing)
                    ) {
                        val toast = Toast.makeText(toastContext, toastText, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                }
            }
            
            8 -> {
                // Copy hashtag
                val caption = activity.galleryData?.mediaInfo?.caption
                if (caption != null) {
                    val context = v.context
                    val label = v.context.getString(R.string.app_name)
                    // Everything from the first # to the end is copied. "Nice day #sun #sea" gives
                    // "#sun #sea", and a caption with no # copies an empty string.
                    var hashtag = ""
                    if (caption.isNotEmpty()) {
                        val index = caption.indexOf("#")
                        if (index >= 0) {
                            hashtag = caption.substring(index)
                        }
                    }
                    try {
                        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        manager.setPrimaryClip(ClipData.newPlainText(label, hashtag))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val toastText = v.context.getString(R.string.hashtag_copied)
                    if (toastContext != null && !toastText.isNullOrEmpty() &&
                        !(toastContext is Activity && toastContext.isFinishing)
                    ) {
                        val toast = Toast.makeText(toastContext, toastText, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                }
            }
            
            9 -> {
                // Open the post by its url and username
                InstagramUtils.openPost(
                    activity,
                    activity.galleryData?.mediaInfo?.sourceUrl,
                    activity.galleryData?.mediaInfo?.username
                )
            }
            
            10 -> {
                // Repost to Instagram
                val bundle = Bundle()
                // Both share actions log with from=1, and the general share also adds to=0. The
                // event is logged before any check, so it is recorded even when nothing is shared.
                bundle.putInt("from", 1)
                FirebaseAnalytics.getInstance(activity).logEvent("repost_click", bundle)
                AppLogger.log(AnalyticsEvent("repost_click", bundle))
                // Without a current item, or when ShareUtils.getUri returns null, the click stops
                // after logging.
                val currentItem = activity.currentGalleryItem() ?: return
                val fileUri = ShareUtils.getUri(
                    activity,
                    "selnevia.instagram.video.downloader.photo.fileProvider",
                    currentItem.localUri
                ) ?: return
                val intentBuilder = ShareUtils.createBuilder(fileUri)
                // Video is detected only by the url path ending in .mp4. Uri.parse separates the
                // query, so "a.mp4?x=1" still counts as video, and a null url is treated as an
                // image.
                val isVideo = currentItem.url?.let { Uri.parse(it).path?.endsWith(".mp4") } ?: false
                if (isVideo) {
                    intentBuilder.asVideo()
                } else {
                    intentBuilder.shareIntent.mimeType = "image/*"
                }
                val params = intentBuilder.shareIntent
                // The intent is restricted to the Instagram package, and the
                // ActivityNotFoundHandler built from the activity is handed to ShareUtils.share.
                params.packageName = "com.instagram.android"
                ShareUtils.share(activity, params, ActivityNotFoundHandler(activity))
            }
            
            11 -> {
                // Share to other apps
                val bundle = Bundle()
                bundle.putInt("from", 1)
                bundle.putInt("to", 0)
                FirebaseAnalytics.getInstance(activity).logEvent("sharePost_click", bundle)
                AppLogger.log(AnalyticsEvent("sharePost_click", bundle))
                val currentItem = activity.currentGalleryItem() ?: return
                val filePath = currentItem.localUri
                val fileUri: Uri? = if (!filePath.isNullOrEmpty()) {
                    if (URLUtil.isContentUrl(filePath)) {
                        filePath.toUri()
                    } else {
                        val path = if (URLUtil.isFileUrl(filePath)) filePath.toUri().path else filePath
                        if (!path.isNullOrEmpty()) {
                            try {
                                FileProvider.getUriForFile(
                                    activity,
                                    "selnevia.instagram.video.downloader.photo.fileProvider",
                                    File(path)
                                )
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                if (fileUri != null) {
                    val params = ShareIntent()
                    params.uris = arrayListOf(fileUri)
                    val intentBuilder = ShareRequest(params)
                    val isVideo = currentItem.url?.let { Uri.parse(it).path?.endsWith(".mp4") } ?: false
                    if (isVideo) {
                        intentBuilder.asVideo()
                    } else {
                        intentBuilder.shareIntent.mimeType = "image/*"
                    }
                    // No target package is set here, so the share is not limited to one app.
                    intentBuilder.share(activity, null)
                }
            }
            
            else -> {
                // Show/Hide header
                if (activity.binding?.clProfile?.visibility == View.VISIBLE) {
                    // Hiding collapses the profile, the top bar and its icon, and shows the page
                    // indicator.
                    activity.binding?.clProfile?.visibility = View.GONE
                    activity.binding?.previewTopBar?.binding?.root?.visibility = View.GONE
                    activity.binding?.previewTopBar?.binding?.iconView?.visibility = View.GONE
                    activity.binding?.llIndicator?.visibility = View.VISIBLE
                } else {
                    activity.binding?.clProfile?.visibility = View.VISIBLE
                    // The top bar root reappears only while the download button is gone, so it
                    // stays hidden next to a visible download button.
                    if (activity.binding?.ivDownload?.visibility == View.GONE) {
                        activity.binding?.previewTopBar?.binding?.root?.visibility = View.VISIBLE
                    }
                    activity.binding?.previewTopBar?.binding?.iconView?.visibility = View.VISIBLE

                    val mainContent = activity.binding
                    // The indicator follows the caption's fold state as action 0 sets it: shown
                    // when folded to 2 lines, hidden when expanded.
                    if (mainContent?.tvDesc?.maxLines == 2) {
                        mainContent.llIndicator?.visibility = View.VISIBLE
                    } else {
                        mainContent?.llIndicator?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
