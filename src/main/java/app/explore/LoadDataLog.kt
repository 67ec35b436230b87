/*
 * Function object that builds the log message with ExploreFragment's isLoading flag when load-more
 * triggers.
 */
package app.explore

class LoadDataLog(val fragment: ExploreFragment) : Function0<String> {
    override fun invoke(): String {
        return "loadData: isLoading: ${fragment.isLoading}"
    }
}
