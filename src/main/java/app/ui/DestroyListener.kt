/*
 * A callback that a DestroyListenerHost calls when its owner is destroyed.
 */
package app.ui

interface DestroyListener {
    fun onDestroy()
}
