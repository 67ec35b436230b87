// Stand-in for the house-ad (direct ad) campaign server, which no registry serves: it answers
// every config request with one interstitial campaign for an app whose pictures are bundled.
package com.synerix.android.direct.net

object DirectAdServer {
    /** The campaign config JSON (an AdResponse) for the app [packageName]. */
    fun fetchConfig(packageName: String): String = """
        {"code":0,"data":{"targets":[{
          "appId":"facebook.video.downloader.savefrom.fb",
          "source":"direct",
          "campaign_type":"int",
          "title":"Video Downloader for Facebook",
          "desc":"Save videos from Facebook",
          "rate":"4.7",
          "aspectRatio":1.7777778
        }]}}
    """.trimIndent()
}
