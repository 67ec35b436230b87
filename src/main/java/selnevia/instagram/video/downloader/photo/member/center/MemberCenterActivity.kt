/*
 * Opens the member center. launch logs a show event and starts the activity, and onCreate mounts
 * MemberCenterScreen in a Compose view, then asks the view model to load member data on the IO
 * dispatcher.
 */
package selnevia.instagram.video.downloader.photo.member.center

import analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import databinding.ActivityMemberCenterBinding
import selnevia.instagram.video.downloader.photo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import membercenter.MemberCenterScreen
import membercenter.MemberCenterViewModel

class MemberCenterActivity : BaseActivity() {
    companion object{
        fun launch(context: FragmentActivity){
            EventTracker.logEvent("member_center_show", null)
            context.startActivity(Intent(context,MemberCenterActivity::class.java))
        }
    }

    private val viewModel by viewModels<MemberCenterViewModel>()
    private lateinit var binding: ActivityMemberCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_center)
        setupStatusBar(contentView = binding.composeView)
        binding.composeView.setContent {
            MemberCenterScreen(this)
        }
        viewModel.run {
            // viewModelScope ties the load to the view model's lifetime rather than the
            // activity's, and Dispatchers.IO keeps the work off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                loadMemberData()
            }
        }
    }
}
