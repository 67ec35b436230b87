/*
 * Supplies a deferred log message for a null media id.
 */
package app.soldedex

internal object MediaIdNullLog : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: startParse: mediaId is null"
    }
}
