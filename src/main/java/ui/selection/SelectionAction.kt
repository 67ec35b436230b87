/*
 * Text selection menu actions; each menu id doubles as its order.
 */
package ui.selection

enum class SelectionAction(val menuId: Int) {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3)
    ;

    val order = menuId
}
