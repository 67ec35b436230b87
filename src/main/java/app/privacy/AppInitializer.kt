/*
 * Contract for setup steps that each receive a Context to initialize.
 */
package app.privacy

import android.content.Context

interface AppInitializer {
    fun initialize(context: Context)
}
