package callback

/**
 * Callbacks the main screen registers: [showAction] shows the "link copied" notification,
 * given a notification index and the copied text.
 */
object AdCallbacks {
    @JvmStatic
    var showAction: ((Int, String) -> Unit)? = null
}
