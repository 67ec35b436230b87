package web

/**
 * Web page switches set from remote config at start-up (MainActivity sets
 * [isUploadWebOpen] from "is_upload_web_open" == 1).
 */
object WebConfig {
    @JvmStatic
    var isUploadWebOpen: Boolean = false
}
