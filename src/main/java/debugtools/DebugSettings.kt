package debugtools

/**
 * Switch for debug-only behaviour; App turns it off at startup.
 */
object DebugSettings {
    var enabled = false
}
