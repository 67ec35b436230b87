package adconfig

import core.AdSettings

/** Holds the ad show settings set by the application at start-up. */
object AdShower {
    var settings: AdSettings? = null
}
