package selnevia.instagram.video.downloader.photo.view.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import em.TrendingFragment
import selnevia.instagram.video.downloader.photo.R
import wi.ResourceUtils
import wj.ActivityTrendingBinding
import x6.setOnClick
import yl.BaseSimpleActivity

class TrendingActivity : BaseSimpleActivity() {

    /**
     * Lazy, so no instance is built when the restored fragment is reused.
     */
    private val contentFragment by lazy { TrendingFragment() }
    lateinit var binding: ActivityTrendingBinding

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_trending)
        binding.lifecycleOwner = this // for data binding
        binding.title = ResourceUtils.getString(this, R.string.trending_listings)
        binding.toolbar.ivBack.setOnClick { finish() }
        setupStatusBar(statusBarView = binding.toolbar.root)

        // After recreation the fragment manager restores the fragment itself. Replacing it again
        // here would build a second instance and drop the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .apply { setReorderingAllowed(true) }
                    .replace(selnevia.instagram.video.downloader.photo.R.id.fragments, contentFragment)
                    .commitAllowingStateLoss()
        }

    }

}
