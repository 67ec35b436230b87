/*
 * Log message for a stories parse. userId is read through its Ref at invoke time, so the message
 * shows the value current at logging.
 */
package app.soldedex

import kotlin.jvm.internal.Ref

internal class StoriesParserLog(
    private val userName: String,
    private val storiesId: String,
    private val userId: Ref.ObjectRef<String?>
) : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: startStoriesParser: userName: $userName, storiesId: $storiesId, userId: ${userId.element}"
    }
}
