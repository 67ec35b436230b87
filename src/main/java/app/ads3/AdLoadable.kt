package app.ads3

/**
 * Pairs a finish callback (starts the load) with a loading check.
 */
interface AdLoadable {

    fun onFinish()

    fun isLoading(): Boolean
}
