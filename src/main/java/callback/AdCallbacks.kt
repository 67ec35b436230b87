package callback

/**
 * Hooks the main screen registers for the rest of the app. [showAction] posts the
 * "link copied, tap to download" notification with the given id and text.
 */
object AdCallbacks {
    var showAction: ((Int, String) -> Unit)? = null
}
