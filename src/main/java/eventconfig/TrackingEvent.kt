package eventconfig

/**
 * Settings for tracked events; firebase_prefix names the event source.
 */
object TrackingEvent {
    @JvmField
    var firebase_prefix = ""
}
