package ui.selection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * A holder for the text selection menu callbacks.
 * @property onDestroyCallback a callback triggered when the system destroys the action mode
 * @property rect the content rect reported through ActionMode.Callback2.onGetContentRect
 * @property copyCallback a callback triggered when copy is clicked; the item is shown only while it is set
 * @property pasteCallback a callback triggered when paste is clicked; the item is shown only while it is set
 * @property cutCallback a callback triggered when cut is clicked; the item is shown only while it is set
 * @property selectAllCallback a callback triggered when select all is clicked; the item is shown only while it is set
 */
class SelectionMenu(
    val onDestroyCallback: (() -> Unit)? = null,
    var rect: Rect = Rect.Zero,
    copyCallback: (() -> Unit)? = null,
    pasteCallback: (() -> Unit)? = null,
    cutCallback: (() -> Unit)? = null,
    selectAllCallback: (() -> Unit)? = null,
) {
    /**
     * Mutable so a callback can be set or cleared after the menu exists; onPrepareMenu then adds
     * or removes the matching item.
     */
    var copyCallback = copyCallback
    var pasteCallback = pasteCallback
    var cutCallback = cutCallback
    var selectAllCallback = selectAllCallback

    fun addMenuItem(menu: Menu, action: SelectionAction) {
        // The title comes from the platform's own strings, and the item goes to the action bar
        // only when there is room.
        menu.add(
            Menu.NONE,
            action.menuId,
            action.order,
            when (action) {
                SelectionAction.Copy -> android.R.string.copy
                SelectionAction.Paste -> android.R.string.paste
                SelectionAction.Cut -> android.R.string.cut
                SelectionAction.SelectAll -> android.R.string.selectAll
            }
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Adds the item only when it is absent and removes it only when present, so repeated prepares
     * never add duplicates.
     */
    fun updateMenuItem(menu: Menu, action: SelectionAction, callback: (() -> Unit)?) {
        if (callback != null && menu.findItem(action.menuId) == null) {
            addMenuItem(menu, action)
        } else if (callback == null && menu.findItem(action.menuId) != null) {
            menu.removeItem(action.menuId)
        }
    }

    fun onMenuItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item throws here; an unknown id returns false and leaves the mode open.
        when (item!!.itemId) {
            SelectionAction.Copy.menuId -> copyCallback?.invoke()
            SelectionAction.Paste.menuId -> pasteCallback?.invoke()
            SelectionAction.Cut.menuId -> cutCallback?.invoke()
            SelectionAction.SelectAll.menuId -> selectAllCallback?.invoke()
            else -> return false
        }
        // A known item ends the action mode even when its callback is null.
        mode?.finish()
        return true
    }

    fun onCreateMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // A null menu or mode throws IllegalArgumentException here, while onPrepareMenu returns
        // false for the same input.
        requireNotNull(menu)
        requireNotNull(mode)
        // Only actions whose callback is set at creation get an item.
        copyCallback?.let { addMenuItem(menu, SelectionAction.Copy) }
        pasteCallback?.let { addMenuItem(menu, SelectionAction.Paste) }
        cutCallback?.let { addMenuItem(menu, SelectionAction.Cut) }
        selectAllCallback?.let { addMenuItem(menu, SelectionAction.SelectAll) }
        return true
    }

    fun onPrepareMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // Returns false with no menu change when either argument is null.
        menu ?: return false
        mode ?: return false
        updateMenuItem(menu, SelectionAction.Copy, copyCallback)
        updateMenuItem(menu, SelectionAction.Paste, pasteCallback)
        updateMenuItem(menu, SelectionAction.Cut, cutCallback)
        updateMenuItem(menu, SelectionAction.SelectAll, selectAllCallback)
        return true
    }
}
