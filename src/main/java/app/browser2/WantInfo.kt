/*
 * Keyed option with a string resource label and a mutable checked flag.
 */
package app.browser2

import androidx.annotation.StringRes

data class WantInfo(
    val key: String,
    @StringRes
    val contentResId: Int,
    var isCheck: Boolean = false
)
