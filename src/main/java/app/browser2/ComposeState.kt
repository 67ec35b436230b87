/*
 * Observable Compose state that pairs a float fraction with an integer count.
 */
package app.browser2

import androidx.compose.runtime.mutableStateOf

class ComposeState(ff: Float, i: Int) {

    val fraction = mutableStateOf(ff)
    val count = mutableStateOf(i)
}
