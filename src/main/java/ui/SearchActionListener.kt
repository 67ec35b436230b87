package ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import selnevia.instagram.video.downloader.photo.view.activity.SearchActivity

/** The keyboard's search action on the search field runs the search for the typed text. */
class SearchActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val query = v?.text?.toString() ?: return false
        activity.binding?.mSearchViewModel?.search(query)
        return true
    }
}
