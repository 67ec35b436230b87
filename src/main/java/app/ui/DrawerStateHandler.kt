/*
 * When the drawer state changes, refreshes the drawer's logout item and the activity's browser
 * page.
 */
package app.ui

import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

internal class DrawerStateHandler(
    private val activity: MainActivity
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val isOpened = data as Boolean?
        activity.binding?.leftDrawer?.updateLogoutItem()
        activity.updateBrowserPage()
    }
}
