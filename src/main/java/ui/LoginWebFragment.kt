package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

/**
 * The Instagram login page shown over the main screen (in its webContainer) through the same web
 * container as LoginActivity. Once the page reports a logged-in session, onFinish runs and this
 * fragment removes itself.
 */
class LoginWebFragment : Fragment(), WebContainerLayout.LoginListener {

    var onFinish: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val decor = WebContainerDecor(inflater.context, null)
        decor.setFullScreen(true)
        decor.dataBinding.webContainer.apply {
            activity = requireActivity()
            loginListener = this@LoginWebFragment
            loadLoginPage()
        }
        return decor
    }

    override fun onLoginSuccess() {
        onFinish?.invoke()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
