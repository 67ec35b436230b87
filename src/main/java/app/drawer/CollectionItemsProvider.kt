package app.drawer

import selnevia.instagram.video.downloader.photo.view.drawer.DrawerItem

/**
 * Provides the drawer's call-to-action items: the account search and the collection
 */
object CollectionItemsProvider:Function0<DrawerCtaAdapter>{

    /**
     * Returns a new adapter holding ACCOUNTS (search, drawer item 0) and COLLECTION on every call.
     */
    override fun invoke(): DrawerCtaAdapter {
        val collection= arrayListOf<DrawerItem>(
            DrawerItem.ACCOUNTS,
            DrawerItem.COLLECTION,
        )
        return DrawerCtaAdapter(collection)
    }

}
