/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * MainActivity. onMessageReceived logs the message, records an analytics event, and copies the
 * data payload into the launch intent's extras. It then hands that intent to NotificationHelper,
 * with an id worked out from the notification's channelId. The token refresh and sent-message
 * callbacks only log.
 */
package selnevia.instagram.video.downloader.photo.firebase

import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

import analytics.AnalyticsEvent

import logging.AppLogger

import kotlin.random.Random

import notification.NotificationHelper

// 实现获取 FCM token 以及接收推送消息的接口
class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {

        AppLogger.d {
            "Firebase:: onMessageReceived: " +
                    "channelId: " + message.notification?.channelId +
                    " from: " + message.from +
                    " from: " + message.notification?.tag +
                    " messageId: " + message.messageId +
                    " data: " + message.data +
                    " body: " + message.notification?.body +
                    " clickAction: " + message.notification?.clickAction
        }
        // Analytics is skipped when App.instance is null. The event's type parameter is the
        // payload's action value, or null when that key is absent.
        App.instance?.let {
            val bundle = Bundle()
            bundle.putString("type", message.data["action"])
            FirebaseAnalytics.getInstance(it).logEvent("fcm_receive_msg", bundle)
            AppLogger.d(AnalyticsEvent("fcm_receive_msg", bundle))
        }
        val intent =
            Intent(this, MainActivity::class.java)
        val extraBundle = Bundle()
        // Every data entry becomes a string extra so MainActivity sees the payload. fcm_key is
        // written afterwards, so a payload key of the same name is replaced by the int.
        for (key in message.data.keys) {
            extraBundle.putString(key, message.data[key])
        }
        extraBundle.putInt("fcm_key", 539035697)
        intent.putExtras(extraBundle)

        // 如果消息内有 channelId 字段，则用它作为通知 id
        val channelId: String? = message.notification?.channelId

        // A numeric channelId is used as is ("42" gives 42), and any other non-empty one falls
        // back to its hashCode. A null or empty channelId gets a random id from 1000 to 9999.
        val notificationId =
            if (!channelId.isNullOrEmpty()) channelId.toIntOrNull() ?: channelId.hashCode() else Random.nextInt(1000, 10000)

        NotificationHelper.showNotification(
            this, notificationId,
            message.notification?.title ?: "",
            message.notification?.body ?: "",
            message.from ?: "",
            intent
        )
    }

    override fun onNewToken(token: String) {
        AppLogger.d { "Firebase:: onNewToken: $token" }

    }

    override fun onMessageSent(msgId: String) {
        AppLogger.d { "Firebase:: onMessageSent: " }
    }
}
