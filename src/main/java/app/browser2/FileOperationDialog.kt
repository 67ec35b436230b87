/*
 * A bottom sheet that offers actions on one downloaded task: delete, repost, share, copy the
 * caption or its hashtags, show the audio file's location, extract audio, and extract a thumbnail.
 * The init block picks which rows to show from the media type, whether files exist and whether the
 * video has an audio track. It then registers two observers that control the menu-ad row on shared
 * LiveData and pushes a remote-config JSON bean into that LiveData. Each row's click logs an
 * analytics event, starts its action and then calls dismiss, which removes both observers.
 */
package app.browser2

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import android.app.Activity
import android.widget.Toast
import app.ads.MenuAdStore as MenuAdManager
import app.audio.AudioExtract as ExtractManager
import app.audio.ThumbTarget as ThumbSaveTarget
import app.binding.AbstractItemBinding as DialogFileOperationBinding
import app.click2.ClickHandler
import app.download.DownloadRepository as DownloadTaskManager
import app.download.list.AccountHelper
import app.storage2.PermissionUtils
import app.util.CapacityUtils as DialogUtils
import app.util.DeleteCallback
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import purchaseagent.PurchaseAgent
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.MenuAdBean
import selnevia.instagram.video.downloader.photo.data.ShareInfoUtils
import media.MediaInfo
import media.MediaItem
import media.hasAudioTrack
import share.ShareCallback
import share.ShareUtils as ShareHelper
import task.DownloadTask2
import uri.UriUtils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The dialog is the click listener for every row and branches on the view id; item's
 * mediaInfo.type ("audio", "video" or anything else) and its items list decide which rows appear
 * and what each action works on.
 */
class FileOperationDialog(val mContext: Context, val item: DownloadTask2) :
    BottomSheetDialog(mContext, R.style.BottomDialog),
    View.OnClickListener {
    /**
     * Inflated with no parent at field initialization, so it already exists when the observers and
     * the init block below touch its views.
     */
    val binding: DialogFileOperationBinding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_file_operation, null, false)

    /**
     * Shared VIP-state LiveData; only a true value has an effect here, through hideAdObserver.
     */
    var adHidden: LiveData<Boolean> = PurchaseAgent.vipState

    /**
     * A null bean hides the ad row. A non-null bean shows it only while the user is not ad-free
     * (AccountHelper.isAdFree); adHidden going true later hides it too.
     */
    val menuAdObserver = object : Observer<MenuAdBean?> {
        override fun onChanged(value: MenuAdBean?) {
            value?.let { adBean ->
                if (AccountHelper.isAdFree()) {
                    binding.layoutMenuAd.visibility = View.GONE
                } else {
                    binding.layoutMenuAd.visibility = View.VISIBLE
                    // The Glide request is made only when this check returns false; otherwise the
                    // icon is not loaded, but the name, click handler and badge are still set.
                    val requestManager =
                        if (!com.android.billingclient.api.k_2.j(context)) Glide.with(context) else null
                    requestManager?.load(adBean.resId)?.into(binding.ivIcon)
                    binding.tvName.text = adBean.name
                    binding.tvName.isSelected = true
                    // The click handler gets both this dialog and the bean, so the ad action can
                    // see the sheet it came from.
                    binding.layoutMenuAd.setOnClickListener(ClickHandler(this@FileOperationDialog, adBean))
                    val isTest = adBean.showAdIcon
                    // showAdIcon is nullable, and null is treated like false, so the badge is
                    // hidden.
                    binding.ivMenuAdIcon.visibility = if (isTest == true) View.VISIBLE else View.GONE
                    // Logged every time a non-null bean arrives while the user is not ad-free,
                    // including the value set from remote config in init.
                    context.fgEvent("traffic_setting_show")
                }
            } ?: run {
                binding.layoutMenuAd.visibility = View.GONE
            }
        }
    }

    /**
     * Acts only on true. A later false leaves the row hidden until menuAdObserver receives another
     * bean.
     */
    val hideAdObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            if (value) binding.layoutMenuAd.visibility = View.GONE
        }
    }

    init {
        // The content view is attached before any row visibility is changed.
        setContentView(binding.root)
        // Audio tasks get only the location and delete rows; the share, repost and copy rows are
        // hidden.
        if (item.mediaInfo.type == "audio") {
            binding.tvRepost.visibility = View.GONE
            binding.tvShare.visibility = View.GONE
            binding.tvCopyAll.visibility = View.GONE
            binding.tvCopyHashTag.visibility = View.GONE
            binding.tvRepost.visibility = View.GONE
            binding.tvLocation.visibility = View.VISIBLE
            binding.tvLocation.setOnClickListener(this)
        } else {
            if (item.mediaInfo.type == "video") {
                // extract: offered only for a video that has an audio track
                val onChecked: (Boolean) -> Unit = { hasAudio ->
                    App.instance?.mainHandler?.post {
                        if (hasAudio) {
                            binding.tvExtract.visibility = View.VISIBLE
                            binding.tvExtract.setOnClickListener(this)
                        } else {
                            binding.tvExtract.visibility = View.GONE
                        }
                    }
                }
                val downloadFile =
                    item.items.getOrNull(0)
                downloadFile?.localUri?.let {
                    // The audio-track probe runs off the main thread, so the extract row can
                    // appear after the sheet is already showing.
                    GlobalScope.launch(Dispatchers.IO) {
                        val hasAudio = hasAudioTrack(context, it)
                        onChecked(hasAudio)
                    }
                } ?: run { onChecked(false) }
                val context1 = context
                val downloadFile1 =
                    item.items.getOrNull(0)
                // Thumbnail extraction is offered only when the first item's file exists;
                // otherwise the row keeps its layout visibility.
                val isBrowser2 = PermissionUtils.isAllFilesExist(
                    context1,
                    listOf(downloadFile1?.localUri)
                )
                if (isBrowser2) {
                    binding.tvExtractThumb.visibility = View.VISIBLE
                    binding.tvExtractThumb.setOnClickListener(this)
                }
            } else {
                binding.tvExtract.visibility = View.GONE
            }
            // Takes everything from the first '#' to the end, e.g. "nice day #a #b" gives "#a #b";
            // a null caption or one without '#' gives no hashtag text, which hides the
            // copy-hashtag row.
            val hashTag = item.mediaInfo.caption?.let {
                if (it.isNotEmpty() && it.indexOf("#") >= 0) return@let it.substring(
                    it.indexOf(
                        "#"
                    )
                )
                ""
            } ?: run {
                ""
            }
            binding.tvCopyHashTag.visibility = if (hashTag.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvRepost.setOnClickListener(this)
            binding.tvShare.setOnClickListener(this)
            binding.tvCopyAll.setOnClickListener(this)
            binding.tvCopyHashTag.setOnClickListener(this)

            // Repost and share depend on every item's file being there, not just the first.
            val isSupported = PermissionUtils.isAllFilesExist(context, item.items.map { it.localUri })
            binding.tvRepost.visibility = if (isSupported) View.VISIBLE else View.GONE
            binding.tvShare.visibility = if (isSupported) View.VISIBLE else View.GONE
        }
        binding.tvDelete.setOnClickListener(this)
        // observeForever is not tied to a lifecycle, so these observers stay attached until
        // dismiss removes them. Registering before the remote-config value is set means that value
        // reaches menuAdObserver.
        MenuAdManager.menuAd.observeForever(menuAdObserver)
        adHidden.observeForever(hideAdObserver)
        try {
            // JSON that cannot be parsed throws; the exception is caught and printed, and menuAd
            // keeps whatever value it held before.
            val menuStatus = FirebaseRemoteConfig.getInstance().getString("app_play_menu_ad")
            MenuAdManager.menuAd.value = Gson().fromJson(menuStatus, MenuAdBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each click branch ends by calling this, so every action detaches both observers from the
     * shared LiveData.
     */
    override fun dismiss() {
        super.dismiss()
        MenuAdManager.menuAd.removeObserver(menuAdObserver)
        adHidden.removeObserver(hideAdObserver)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tvDelete -> {
                val callback = object : DeleteCallback {
                    override fun onConfirm() {
                        // Analytics parameter "from" is 2 for delete from this menu.
                        val bundle = Bundle().also { it.putInt("from", 2) }
                        context.fgEvent("action_video_delete", bundle)
                        // The deletion coroutine runs in GlobalScope, so it continues after the
                        // sheet is gone; audio tasks are also dropped from the extraction task
                        // map, keyed by sourceUrl.
                        GlobalScope.launch {
                            deleteCoroutine(this@FileOperationDialog)
                        }
                        if (item.mediaInfo.type == "audio") {
                            ExtractManager.tasks.remove(item.mediaInfo.sourceUrl)
                        }
                    }
                }
                // Only the confirmation dialog is shown here. This sheet is dismissed at once, and
                // the callback keeps its own reference to item for when the user confirms.
                DialogUtils.showSafely(DeleteDialog(mContext, callback))
                if (item.mediaInfo.type == "audio") {
                    v.context.fgEvent("click_extraction_delete")
                }
                dismiss()
            }
            R.id.tvRepost -> {
                context.fgEvent("repost_click", Bundle().also { it.putInt("from", 2) })
                // If no share request can be built from the task, nothing is shared, but the sheet
                // is still dismissed.
                ShareInfoUtils.createShareRequestFromTask(context, item)?.also {
                    // Repost targets a single fixed app package and does not show a chooser.
                    it.packageName = "com.instagram.android"
                    ShareHelper.share(context, it, shareListener)
                }
                dismiss()
            }
            R.id.tvShare -> {
                context.fgEvent("sharePost_click", Bundle().also {
                    it.putInt("from", 0)
                    it.putInt("to", 0)
                })
                // Share passes true as the third argument and asks for a chooser, with the caption
                // included.
                ShareInfoUtils.createShareRequestFromTask(context, item, true)?.also {
                    it.showChooser = true
                    it.shareCaption = true
                    ShareHelper.share(context, it, shareListener)
                }
                dismiss()
            }
            R.id.tvCopyAll -> {
                // A null caption copies nothing and shows no toast; the sheet is still dismissed.
                item.mediaInfo.caption?.let {
                    val context1 = v.context
                    val label = v.context.getString(R.string.app_name)
                    var content = ""
                    item.mediaInfo.username?.let {
                        // With username "abc" the clipboard text is "#Repost @abc \n——\n" followed by
                        // the caption.
                        val str = "#Repost @%s \n——\n"
                        val text = String.format(str, it)
                        content = text
                    } ?: run {
                        // Without a username, the prefix is "#Repost \n——\n" and the caption
                        // follows it directly.
                        content = "#Repost \n——\n"
                    }
                    content += it
                    // Clipboard failures are caught and printed, and the "caption copied" toast is
                    // shown either way.
                    try {
                        (context1.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(label, content)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val message = v.context.getString(R.string.caption_copied)
                    toast(v.context, message)
                }
                dismiss()
            }
            R.id.tvLocation -> {
                // Resolves a file-system path for the first item's audioUri. With no first item or
                // no audioUri, no location dialog is shown.
                item.items.getOrNull(0)?.audioUri?.let {
                    val context1 = context
                    val uri = Uri.parse(it)
                    // resolve the file system path behind the stored uri
                    val path: String? = if (DocumentsContract.isDocumentUri(context1, uri)) {
                        when (uri.authority) {
                            "com.android.externalstorage.documents" -> {
                                // A document id such as "primary:Music/a.mp3" splits into
                                // "primary" and "Music/a.mp3", giving external storage dir +
                                // "/Music/a.mp3"; any other volume gives null.
                                val split = ":".toPattern().split(DocumentsContract.getDocumentId(uri))
                                if ("primary".equals(split[0], ignoreCase = true)) {
                                    "${Environment.getExternalStorageDirectory()}/${split[1]}"
                                } else {
                                    null
                                }
                            }
                            "com.android.providers.downloads.documents" -> {
                                // A numeric document id is used as a row id under
                                // public_downloads. Other ids give null.
                                val documentId = DocumentsContract.getDocumentId(uri)
                                documentId.toLongOrNull()?.let { id ->
                                    UriUtils.getDataColumn(
                                        context1,
                                        ContentUris.withAppendedId(
                                            Uri.parse("content://downloads/public_downloads"),
                                            id
                                        ),
                                        null,
                                        null
                                    )
                                }
                            }
                            "com.android.providers.media.documents" -> {
                                // A media document id such as "audio:42" selects the audio
                                // collection and queries the row where _id is "42"; an
                                // unrecognised type passes a null collection uri to getDataColumn.
                                val split = ":".toPattern().split(DocumentsContract.getDocumentId(uri))
                                val type = split[0]
                                val contentUri = when (type) {
                                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    else -> null
                                }
                                UriUtils.getDataColumn(context1, contentUri, "_id=?", arrayOf(split[1]))
                            }
                            else -> null
                        }
                    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                        // For this authority the last path segment of the uri is used as the path.
                        if ("com.google.android.apps.photos.content" == uri.authority) {
                            uri.lastPathSegment
                        } else {
                            // Any other content uri is queried directly for its data column.
                            UriUtils.getDataColumn(context1, uri, null, null)
                        }
                    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                        uri.path
                    } else {
                        // Schemes other than content and file give a null path.
                        null
                    }
                    // The location dialog is shown even when no path could be resolved, and it
                    // receives null.
                    DialogUtils.showSafely(FileLocationDialog(context, path))
                }
                // Logged even when the first item has no audioUri.
                v.context.fgEvent("click_extraction_view")
                dismiss()
            }
            R.id.tvExtract -> {
                v.context.fgEvent("click_extraction_button", Bundle().also {
                    it.putString("from", "download")
                })
                // A task whose audio is already extracted only gets a "complete" toast; otherwise
                // extraction starts with null as the second argument.
                if (ExtractManager.isAudioReady(item)) {
                    toast(v.context, R.string.complete_extract)
                } else {
                    ExtractManager.startExtraction(item, null)
                }
                dismiss()
            }
            R.id.tvCopyHashTag -> {
                item.mediaInfo.caption?.let {
                    val context1 = v.context
                    val label = v.context.getString(R.string.app_name)
                    // This uses the same "from first '#' onward" rule as init, e.g. "#x hello"
                    // copies the whole "#x hello". The row is visible only when init found a '#'.
                    val text = it.let {
                        if (it.isNotEmpty() && it.indexOf("#") >= 0) return@let it.substring(
                            it.indexOf(
                                "#"
                            )
                        )
                        ""
                    }
                    try {
                        (context1.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(label, text)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val message = v.context.getString(R.string.hashtag_copied)
                    toast(v.context, message)
                }
                dismiss()
            }
            R.id.tvExtractThumb -> {
                v.context.fgEvent("click_extract_thumb")
                // If taskList holds no value, no existing thumbnail is found and a new extraction
                // starts.
                val list = DownloadTaskManager.taskList.value
                // A thumbnail task is matched by the source "thumb_prefix_" + source, e.g. "abc" gives
                // "thumb_prefix_abc", and must have a non-empty first file uri.
                val thumbTask = item.mediaInfo.sourceUrl.let { name ->
                    list?.firstOrNull {
                        // Both conditions must hold, so a matching task whose first file uri is
                        // missing or empty does not block a new extraction.
                        it.mediaInfo.sourceUrl == "thumb_prefix_$name" && it.items.getOrNull(0)?.localUri?.isNotEmpty() == true
                    }
                }
                if (thumbTask != null) {
                    toast(v.context, R.string.complete_extract)
                } else {
                    val context = mContext
                    // The holder's element is set before the load starts, so ThumbSaveTarget sees
                    // the finished MediaInfo.
                    val thumbInfo = Ref.ObjectRef<MediaInfo>()
                    val downloadList = ArrayList<MediaItem>()
                    val info = item.mediaInfo
                    // The new info's source is the prefixed source, so later clicks find it
                    // through the match above. It copies the user, caption, thumbnail and taken-at
                    // fields, is typed "photo" and is stamped with the current time.
                    val builder = MediaInfo("thumb_prefix_" + info.sourceUrl)
                    builder.type = "photo"
                    builder.username = info.username
                    builder.fullName = info.fullName
                    builder.userId = info.userId
                    builder.profilePicUrl = info.profilePicUrl
                    builder.caption = info.caption
                    builder.thumbnail = info.thumbnail
                    builder.takenAtTimestampInSeconds = info.takenAtTimestampInSeconds
                    builder.timestamp = System.currentTimeMillis()
                    thumbInfo.element = builder
                    item.items.getOrNull(0)?.let { mediaItem ->
                        val path = mediaItem.localUri
                        // Glide decodes the first item's localUri into a bitmap asynchronously and
                        // hands it to ThumbSaveTarget; the sheet is dismissed without waiting.
                        // With no first item, nothing is loaded.
                        Glide.with(context).asBitmap().load(path)
                            .into(ThumbSaveTarget(context, "thumb_prefix_", mediaItem, downloadList, thumbInfo))
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * Used by both repost and share. Only ActivityNotFoundException produces a toast; other errors
     * and success are ignored. This field is declared after the init block but is read only from
     * onClick, which runs after construction.
     */
    val shareListener = object : ShareCallback {
        override fun onError(e: Exception?) {
            when (e) {
                is ActivityNotFoundException -> toast(context, R.string.app_not_found)
            }
        }

        override fun onSuccess() {}
    }

    /** Logs [name] to Firebase Analytics and the app's logger. */
    private fun Context.fgEvent(name: String, bundle: Bundle? = null) {
        FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
        AppLogger.logEvent(name, bundle)
    }

    /** A short toast, skipped when the context is a finishing activity. */
    private fun toast(context: Context, message: CharSequence) {
        // Contexts that are not Activities always show the toast.
        if (context !is Activity || !context.isFinishing) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resolves the string resource through the same context, then reuses the finishing-activity
     * check.
     */
    private fun toast(context: Context, resId: Int) = toast(context, context.getString(resId))

    companion object {
        const val NO_FLAG = 0
    }
}
