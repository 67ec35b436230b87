/*
 * One language row: its display name and whether its check is shown.
 */
package language.ui

data class LanguageVO(
    var text: String?, var isSelected: Boolean
)
