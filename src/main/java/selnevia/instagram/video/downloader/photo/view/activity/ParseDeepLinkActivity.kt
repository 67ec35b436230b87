/*
 * Shows a blank layout and sets the window's decor background to color 0, which is fully
 * transparent; nothing else happens on create.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle

import app.ui.BaseActivity

import selnevia.instagram.video.downloader.photo.R

class ParseDeepLinkActivity : BaseActivity() {

    override public fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_blank)
        getWindow().getDecorView().setBackgroundColor(0)
    }
}
