package app.extract

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer

/**
 * Working files for taking the audio out of a video: the video is copied into [cacheDir], its
 * audio track is written to a file there, and that file is saved to its destination.
 */
object AudioFileCache {

    fun cacheDir(context: Context): File? =
        (context.externalCacheDir ?: context.cacheDir)?.let { File(it, "audio_extract") }

    /**
     * Copies the video at [uri] (a content, file or http(s) url, or a plain path) into the cache
     * dir. Null when it cannot be read.
     */
    fun fileFromUri(context: Context, uri: Uri): File? {
        val dir = cacheDir(context) ?: return null
        val out = File(dir, "source")
        return try {
            val input: InputStream = when (uri.scheme) {
                null -> FileInputStream(uri.toString())
                "http", "https" -> URL(uri.toString()).openStream()
                else -> context.contentResolver.openInputStream(uri)
            } ?: return null
            input.use { source -> FileOutputStream(out).use { source.copyTo(it) } }
            out
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the first audio track of the video at [path], unchanged, into an MPEG-4 audio file
     * in the cache dir. Throws when the video has no audio track or cannot be read.
     */
    fun transcode(context: Context, path: String): File {
        val out = File(cacheDir(context), "audio.m4a")
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw IllegalStateException("no audio track in $path")
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            val bufferSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            } else {
                1 shl 20
            }
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.offset = 0
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                info.presentationTimeUs = extractor.sampleTime
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) {
                    MediaCodec.BUFFER_FLAG_KEY_FRAME
                } else {
                    0
                }
                muxer.writeSampleData(outTrack, buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer?.release()
            extractor.release()
        }
        return out
    }

    /** Copies [file] to [uri] (content or file). The uri on success, null on failure. */
    fun saveTo(context: Context, file: File, uri: Uri): Uri? {
        return try {
            val output = context.contentResolver.openOutputStream(uri) ?: return null
            output.use { sink -> FileInputStream(file).use { it.copyTo(sink) } }
            uri
        } catch (e: Exception) {
            null
        }
    }
}
