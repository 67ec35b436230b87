/*
 * Pairs each drawer entry with an icon resource and a title resource; SETTINGS and DEVELOPER share
 * the same icon.
 */
package selnevia.instagram.video.downloader.photo.view.drawer

import selnevia.instagram.video.downloader.photo.R

enum class DrawerItem(var iconRes: Int, var titleRes: Int) {
    ACCOUNTS(R.mipmap.ic_drawer_accounts, R.string.accounts),
    COLLECTION(R.mipmap.ic_drawer_collection, R.string.collection),
    PREMIUM(R.mipmap.ic_vip, R.string.premium),

    HELP(R.mipmap.ic_help_gray, R.string.how_to_download),
    FEEDBACK(R.mipmap.ic_request_new_feature, R.string.feedback),
    SETTINGS(R.mipmap.ic_settings, R.string.settings),

    /**
     * LOGOUT and PREMIUM are the entries that LeftDrawerLayout2 adds to and removes from the
     * drawer at runtime.
     */
    LOGOUT(R.mipmap.ic_logout, R.string.log_out),
    DEVELOPER(R.mipmap.ic_settings, R.string.developer)
    ;
}
