package selnevia.instagram.video.downloader.photo.subscribe.fragment

import androidx.fragment.app.Fragment

/** The popular accounts tab. */
class PopularFragment : Fragment() {
    fun refreshData() {
    }
}
