/*
 * Takes text shared from another app, forwards it to MainActivity as EXTRA_TEXT, using an empty
 * string when none was sent, and then closes itself. It also bumps the stored start-up count.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.content.Intent
import android.os.Bundle
import app.ui.BaseActivity

class ShareLandingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        val url = bundle?.getString(Intent.EXTRA_TEXT)
        val intent = Intent(this@ShareLandingActivity, MainActivity::class.java)
        val startCount = getSharedPreferences("common_sp", MODE_PRIVATE).getInt("start_up_times", 0) + 1
        // The saved count is never below 2: a stored 0 becomes 2, and a stored 5 becomes 6.
        getSharedPreferences("common_sp", MODE_PRIVATE).edit().putInt("start_up_times", Math.max(2, startCount)).apply()
        intent.putExtra(Intent.EXTRA_TEXT, url ?: "")
        startActivity(intent)
        finish()
    }

}
