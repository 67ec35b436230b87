package adconfig

/** Ad value threshold from remote config ("ad_value_threshold"), set at start-up. */
object AdValueConfig {
    var threshold: Float = 0.1f
}
