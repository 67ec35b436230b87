/*
 * Holds two nullable strings as process-wide mutable state that any caller can read or set.
 */
package app.ui.dialog

object DialogKeys {
    var primaryText: String? = null
    var secondaryText: String? = null
}
