package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import android.view.View
import app.ui.BaseActivity
import app.util.openInstagram
import selnevia.instagram.video.downloader.photo.R

/**
 * Shown instead of the saved-media grid when the logged-in user has no saved posts: how to save
 * posts in Instagram, with a button that opens it.
 */
class EmptySavedMediaActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_saved_media)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnOpenIns).setOnClickListener { openInstagram(this) }
    }
}
