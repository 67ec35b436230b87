/*
 * Bridges the framework's ActionMode.Callback2 to a SelectionMenu, forwarding creation,
 * preparation, clicks and destruction, and supplying the content rect for a floating action mode.
 */
package ui.selection

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class SelectionCallback2Adapter(
    val callback: SelectionMenu
) : ActionMode.Callback2() {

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

    override fun onGetContentRect(mode: ActionMode?, view: View?, rect: Rect?) {
        // toInt truncates the Compose Rect's float edges toward zero, so a left edge of 10.7
        // becomes 10.
        callback.rect.let { rect?.set(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareMenu(mode, menu)
    }
}
