package app.ads

import android.content.Context

internal class AdInitCallback(val appContext: Context?) : Function0<Unit> {

    /**
     * Only triggers AdPlacementManager's initializer; later calls have no further effect.
     */
    override fun invoke() {
        // Referencing the object forces its initialization
        AdPlacementManager
    }
}
