package splash

/**
 * Shows the launch screen. beforeCreate runs before the activity's super.onCreate, afterCreate
 * right after it.
 */
interface SplashHelper {
    fun beforeCreate()
    fun afterCreate()
}
