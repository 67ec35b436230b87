package billing

/** The package chosen for a media page's download; none until one is chosen. */
object PackageState {
    var current: Any? = null
}
