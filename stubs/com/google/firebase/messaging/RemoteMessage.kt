// Stand-in for Firebase Cloud Messaging's push message (com.google.firebase:firebase-messaging),
// which no registry here serves: the sender, id, data pairs and shown notification of one push.
package com.google.firebase.messaging

class RemoteMessage(
    val from: String?,
    val messageId: String?,
    val data: Map<String, String>,
    val notification: Notification?
) {
    class Notification(
        val title: String?,
        val body: String?,
        val tag: String?,
        val channelId: String?,
        val clickAction: String?
    )
}
