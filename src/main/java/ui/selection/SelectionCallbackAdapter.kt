/*
 * Does the same forwarding to SelectionMenu as the Callback2 adapter, but for the plain
 * ActionMode.Callback and without a content rect. Creation returns true whatever onCreateMenu
 * reports.
 */
package ui.selection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class SelectionCallbackAdapter(
    val callback: SelectionMenu
) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onMenuItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        callback.onCreateMenu(mode, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyCallback?.invoke()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareMenu(mode, menu)
    }
}
