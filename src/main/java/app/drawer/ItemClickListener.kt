/*
 * Callback receiving the position of a clicked drawer item.
 */
package app.drawer

interface ItemClickListener {
    fun onItemClick(pos:Int)
}
