package app.audio

import android.content.Context
import android.graphics.Bitmap
import app.ads.DismissRunnable
import app.download.DownloadRepository
import app.download.createDownloadUri
import app.download.scanDownloadedFiles
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.liulishuo.okdownload.core.cause.EndCause
import selnevia.instagram.video.downloader.photo.App
import java.io.FileNotFoundException
import java.io.OutputStream
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.MediaInfo
import media.MediaItem
import task.DownloadTask2

/**
 * Saves a delivered Bitmap as a JPEG thumbnail, appends it to items and queues a download record
 * for the MediaInfo held in holder.
 */
internal class ThumbTarget(
    private val context: Context,
    private val prefix: String?,
    private val item: MediaItem,
    private val items: ArrayList<MediaItem>,
    private val holder: ObjectRef<MediaInfo>
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // File writing and scanning run on the IO dispatcher, not on the thread that delivered the
        // bitmap.
        GlobalScope.launch(Dispatchers.IO) {
            val uri = createDownloadUri("thumb.jpg", "photo", prefix, context)
            if (uri != null) {
                val resolver = context.contentResolver
                var fos: OutputStream? = null
                try {
                    fos = resolver.openOutputStream(uri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

                // If the stream could not be opened, return@launch leaves the whole coroutine, so
                // nothing is added or queued and the dismiss post at the end is also skipped.
                if (fos == null) {
                    return@launch
                }
                // use closes the stream even if compress throws. Quality 100 is the highest JPEG
                // setting.
                fos.use { resource.compress(Bitmap.CompressFormat.JPEG, 100, it) }


                val path =uri.toString()
                items.add(
                    MediaItem(path, holder.element?.sourceUrl ?: item.sourceUrl, "photo").apply { localUri = path }
                )

                // The scan runs after the add, so the new thumbnail is included with the existing
                // items.
                scanDownloadedFiles(context, items)

                val info = holder.element
                // The record is queued only when holder has a MediaInfo. It is marked finished by
                // storing the COMPLETED ordinal, not the enum itself.
                if (info != null && !items.isEmpty()) {
                    info.endCause = EndCause.COMPLETED.ordinal
                    DownloadRepository.enqueue(
                        App.instance!!, DownloadTask2(
                            info, items)
                    )
                }
            }
            // This also runs when no uri could be created.
            App.instance?.let { it.mainHandler?.post(DismissRunnable(it)) }

        }
    }
}
