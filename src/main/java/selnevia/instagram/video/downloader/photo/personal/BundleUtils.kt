package selnevia.instagram.video.downloader.photo.personal

import android.os.Bundle

object BundleUtils {
    fun create(key: String, value: String?) = Bundle().apply { putString(key, value) }
}
