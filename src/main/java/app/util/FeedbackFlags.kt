/*
 * Reads the remote config key feed_back_show once, on first access to the object.
 */
package app.util

object FeedbackFlags {
    private var _feedBackOpen: Long = RemoteConfigManager.getLong("feed_back_show")
}
