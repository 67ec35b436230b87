/*
 * Receives the storage key chosen in ChooseFolderDialog when the user confirms.
 */
package app.browser2

interface FolderSelectCallback {
    fun onFolderSelected(folder: String)
}
