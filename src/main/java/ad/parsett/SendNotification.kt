/*
 * Formats a notification id into log text only when invoked.
 */
package ad.parsett

class SendNotification(val notificationId: Int) : () -> Any {
    override fun invoke(): Any {
        return "sendNotification: $notificationId"
    }
}
