package app.viewtree

import android.view.View

import androidx.savedstate.SavedStateRegistryOwner

import selnevia.instagram.video.downloader.photo.R

/**
 * Stores the saved state registry owner on this view.
 */
fun View.setViewTreeOwner(registry: SavedStateRegistryOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, registry)
}

/**
 * Finds the nearest saved state registry owner by walking up the parent chain.
 */
fun View.getViewTreeOwner(): SavedStateRegistryOwner? {
    // Checks this view first, then each ancestor, so the nearest tag wins; returns null at a
    // non-View parent.
    return generateSequence(this) { view ->
        view.parent as? View
    }.mapNotNull { view ->
        view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }.firstOrNull()
}
