/*
 * Screen that lists the known accounts and offers one button that logs in or logs out, depending
 * on whether AccountManager has a current account. onCreate reads the launch extras, fills the
 * adapter from AccountManager, and sets the initial state of the login tip and the action button.
 * It registers a change listener that onDestroy removes. When the page is hidden, it reports the
 * login redirect URL and the source tag.
 */
package selnevia.instagram.video.downloader.photo.account.ui

import accountlist.AccountAdapter
import accountlist.AccountChangeListener
import accountmanager.AccountManager
import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityAccountBinding
import selnevia.instagram.video.downloader.photo.R
import tracker.Tracker
import viewext.debounceClick
import viewext.toVisibility
import yl.BaseSimpleActivity as BaseActivity

class AccountActivity : BaseActivity() {
    lateinit var binding: ActivityAccountBinding
    private var adapter: AccountAdapter? = null
    private var loginRedirectUrl: String? = null

    private var fromTag: String? = null

    /**
     * Built when the field is initialised, with this activity passed in; the same instance is
     * added in onCreate and removed in onDestroy, so the two calls always match.
     */
    private val accountListener = AccountChangeListener(this, 0)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before setupToolbar or any later step
        // reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account)
        setupToolbar(toolbar_block = binding.toolbar)

        // These keys must match the ones written by Launcher.start; either extra is null when the
        // caller passed null.
        loginRedirectUrl = intent.getStringExtra("login_redirect_url")
        fromTag=intent.getStringExtra("from_tag")
        // account_enter and the account_hide event in onPageHidden carry the same optional "from"
        // value, so the two events can be paired.
        EventTracker.config("account_enter") {
            fromTag?.let { putString("from", it) }
        }

        // Every account AccountManager already holds is registered again on each creation; a null
        // list skips this step.
        AccountManager.accounts?.forEach {
            AccountManager.register(it)
        }

        adapter = AccountAdapter(this)
        binding.rvAccount.adapter = adapter
        binding.rvAccount.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The adapter gets its list only after it has been attached with a layout manager; a full
        // notifyDataSetChanged is used because the whole list is replaced.
        adapter?.run {
            accounts = AccountManager.accounts
            notifyDataSetChanged()
        }

        // The tip's visibility is derived from the absence of a current account, so it reflects
        // the state only at creation time.
        binding.loginTip.visibility = (AccountManager.currentAccount == null).toVisibility()

        updateActionButton()

        AccountManager.accountChangeEvent.addListener(accountListener)



        debounceClick(500, {
            finish()
        }, binding.ivBack)

        debounceClick(500, {
            finish()
        }, binding.tvTitle)

        // One button toggles between modes: with a current account a tap logs out, and without one
        // a tap starts login from this activity. It uses a longer debounce interval than the back
        // controls.
        debounceClick(800, {
            if (AccountManager.currentAccount != null) {
                AccountManager.logout()
            } else {
                AccountManager.login(this@AccountActivity)
            }
        }, binding.llAddAccount)
    }

    override fun onDestroy() {
        super.onDestroy()
        AccountManager.accountChangeEvent.removeListener(accountListener)
    }

    /**
     * Reads AccountManager.currentAccount on every call, so calling it again restyles the button
     * after the account changes. A signed-in state gets the switch or sign-out colours and label;
     * a signed-out state gets the login or register ones.
     */
    fun updateActionButton() {
        if (AccountManager.currentAccount != null) {
            binding.tvAction.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_1pal5_hover_bg_color_normal
                )
            )
            binding.tvAction.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_1pal5_button_c_text_color_normal_js
                )
            )
            binding.tvAction.text = getString(R.string.c_switch_account_or_sign_out)
        } else {
            binding.tvAction.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_1pal3_button_b_bg_color_normal
                )
            )
            binding.tvAction.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_1pal3_button_b_text_color_normal_js
                )
            )
            binding.tvAction.text = getString(R.string.b_login_or_register)

        }
    }

    override fun onPageHidden() {
        super.onPageHidden()
        // Reported only when the screen was opened with a redirect URL; a null extra skips it.
        loginRedirectUrl?.let {
            Tracker.enterLoginInstagram(it)
        }


        EventTracker.config("account_hide") {
            fromTag?.let { putString("from", it) }
        }
    }

    companion object Launcher {
        /**
         * Both url and fromTag may be null; they are stored under the keys that onCreate reads
         * back.
         */
        fun start(activity: Activity, url: String?, fromTag: String?) {
            Intent(activity, AccountActivity::class.java).apply {
                putExtra("login_redirect_url", url)
                putExtra("from_tag",fromTag)
            }.also(activity::startActivity)
        }
    }

}
