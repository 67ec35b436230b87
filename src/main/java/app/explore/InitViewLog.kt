/*
 * Function object that builds the log message of isLoad and isLoadFailed at view setup.
 */
package app.explore

class InitViewLog(val fragment: ExploreFragment) : Function0<String> {
    override fun invoke(): String {
        return "initView: isLoad: ${fragment.isLoad}, isLoadFailed: ${fragment.isLoadFailed}"
    }
}
