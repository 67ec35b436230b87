/*
 * A function object that returns a new TimelineAdapter on every call.
 */
package rating

import app.gallery.TimelineAdapter

object ReviewManagerProvider: () -> TimelineAdapter {
    override fun invoke(): TimelineAdapter {
        return TimelineAdapter()
    }
}
