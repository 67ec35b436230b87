package app.ads3

/**
 * Visible only inside this module; pairs a finish callback with a loading check.
 */
internal interface AdLoadable {

    fun onFinish()

    fun isLoading(): Boolean
}
