/*
 * Gson request body that sends one nullable token under the fcm_token key.
 */
package selnevia.instagram.video.downloader.photo.data

import com.google.gson.annotations.SerializedName

class FcmTokenRequestBody {

    @SerializedName("fcm_token")
    var fcmToken: String? = null
}
