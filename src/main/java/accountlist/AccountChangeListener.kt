package accountlist

import accountmanager.AccountManager
import selnevia.instagram.video.downloader.photo.account.ui.AccountActivity
import viewext.toVisibility

/** Refreshes the account screen when the current account changes: the list, tip and button. */
class AccountChangeListener(private val activity: AccountActivity, private val type: Int) : () -> Unit {
    override fun invoke() {
        (activity.binding.rvAccount.adapter as? AccountAdapter)?.run {
            accounts = AccountManager.accounts
            notifyDataSetChanged()
        }
        activity.binding.loginTip.visibility = (AccountManager.currentAccount == null).toVisibility()
        activity.updateActionButton()
    }
}
