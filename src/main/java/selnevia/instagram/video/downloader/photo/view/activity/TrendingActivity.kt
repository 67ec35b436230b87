/*
 * Shows a TrendingFragment under a toolbar titled with the trending_listings string; the back
 * arrow finishes the activity.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityTrendingBinding
import app.explore.TrendingFragment
import app.home.HomeViewModel
import selnevia.instagram.video.downloader.photo.R
import yl.BaseSimpleActivity

class TrendingActivity : BaseSimpleActivity() {

    /**
     * Because this is lazy, the HomeViewModel lookup and the fragment construction happen only
     * when the fragment is first added.
     */
    private val contentFragment by lazy { TrendingFragment(0, {}, ViewModelProvider(this).get(HomeViewModel::class.java)) }
    lateinit var binding: ActivityTrendingBinding

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_trending)
        binding.lifecycleOwner = this // for data binding
        binding.title = getString(R.string.trending_listings)
        binding.toolbar.ivBack.setOnClickListener { finish() }
        setupStatusBar(statusBarView = binding.toolbar.root)

        // On recreation the fragment manager brings back the fragment it already had, so the
        // replace runs only on first creation and contentFragment is never built then.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .apply { setReorderingAllowed(true) }
                    .replace(selnevia.instagram.video.downloader.photo.R.id.fragments, contentFragment)
                    .commitAllowingStateLoss()
        }

    }

}
