package previewkit

interface PreviewAdListener {
    fun setAdVisibility(visible: Boolean)
}

interface PageNavigationListener {
    fun goToPreviousPage()

    fun goToNextPage()
}

/** Registered with the network monitor while the preview is open. */
class NetworkChangeListener
