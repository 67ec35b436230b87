package provider

import media.MediaInfo
import media.MediaItem
import model.PersonalBean
import personalpage.PersonalLoadFactory

/** Gives the personal page the posts' items; each item is one tab. */
abstract class MediaItemsProvider : PersonalLoadFactory() {
    abstract fun getItems(): ArrayList<MediaItem>

    override fun loadBeans(): List<PersonalBean> = getItems().map { PersonalBean(it.sourceUrl, it.displayUrl) }

    companion object {
        fun toItem(info: MediaInfo?): MediaItem? = info?.let {
            MediaItem(it.sourceUrl, it.sourceUrl, it.type ?: "photo").apply { displayUrl = it.profilePicUrl }
        }
    }
}
