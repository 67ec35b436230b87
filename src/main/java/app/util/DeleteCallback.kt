package app.util

/** Told when the user confirms a delete dialog. */
interface DeleteCallback {
    fun onConfirm()
}
