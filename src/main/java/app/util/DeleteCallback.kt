package app.util

/**
 * What a delete confirmation runs when the user confirms (DeleteDialog's Delete button).
 */
interface DeleteCallback {
    fun onConfirm()
}
