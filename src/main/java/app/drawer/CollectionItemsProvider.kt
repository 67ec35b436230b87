package app.drawer

import selnevia.instagram.video.downloader.photo.view.drawer.DrawerItem

/**
 * Provides the collection item for the drawer
 */
object CollectionItemsProvider:Function0<DrawerCtaAdapter>{

    /**
     * Returns a new adapter holding only COLLECTION on every call.
     */
    override fun invoke(): DrawerCtaAdapter {
        val collection= arrayListOf<DrawerItem>(
            DrawerItem.COLLECTION,
        )
        return DrawerCtaAdapter(collection)
    }

}
