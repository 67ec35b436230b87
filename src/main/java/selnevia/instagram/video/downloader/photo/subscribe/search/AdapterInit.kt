/*
 * Supplies a factory that builds a new, empty SubscribeSearchAdapter on each call.
 */
package selnevia.instagram.video.downloader.photo.subscribe.search

import selnevia.instagram.video.downloader.photo.subscribe.adapter.SubscribeSearchAdapter

object AdapterInit {
    val factory: () -> SubscribeSearchAdapter = { SubscribeSearchAdapter() }
}
