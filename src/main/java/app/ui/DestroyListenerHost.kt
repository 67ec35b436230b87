/*
 * Lets objects register and unregister for the host's destruction callback.
 */
package app.ui

interface DestroyListenerHost {
    fun addDestroyListener(destroyListener: DestroyListener)
    fun removeDestroyListener(destroyListener: DestroyListener)
}
