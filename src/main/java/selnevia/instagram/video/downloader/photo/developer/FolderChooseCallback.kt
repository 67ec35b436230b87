/*
 * Folder-selection callback for the developer dialog that ignores the chosen value.
 */
package selnevia.instagram.video.downloader.photo.developer

import app.browser2.FolderSelectCallback

class FolderChooseCallback :FolderSelectCallback{
    override fun onFolderSelected(chooseState: String) {
        print("")
    }
}
