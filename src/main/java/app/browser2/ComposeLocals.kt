/*
 * Composition local for ComposeState that throws if read without a provider.
 */
package app.browser2

import androidx.compose.runtime.compositionLocalOf

object ComposeLocals {
    val localState =
            compositionLocalOf<ComposeState> { error("Please Init First!") }
}
