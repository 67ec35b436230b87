/*
 * Holds the main activity and drawer binding, and attaches DrawerItemClickListener to the drawer
 * list on creation. It also keeps the exit dialog so that a dialog still showing can be dismissed.
 */
package app.logout

import android.app.AlertDialog
import app.binding.MainDrawerBinding
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

class DrawerMenu(
    val activity: MainActivity,
    val binding: MainDrawerBinding
) {
    var exitDialog: AlertDialog? = null

    init {
        binding.leftDrawer.setOnItemClickListener(DrawerItemClickListener(this))
    }

    fun dismissExitDialog() {
        exitDialog?.takeIf { it.isShowing }?.dismiss()
    }
}
