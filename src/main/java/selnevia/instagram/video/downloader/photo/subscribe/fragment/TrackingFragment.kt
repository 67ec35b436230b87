/*
 * The tracked-accounts tab, whose refresh re-emits the shared TrackManager list.
 */
package selnevia.instagram.video.downloader.photo.subscribe.fragment

import androidx.fragment.app.Fragment
import selnevia.instagram.video.downloader.photo.track.TrackManager

/** The tracked accounts tab. */
class TrackingFragment : Fragment() {
    fun refreshData() {
        // Setting the same value again makes LiveData notify its observers once more.
        TrackManager.listLiveData.value = TrackManager.listLiveData.value
    }
}
