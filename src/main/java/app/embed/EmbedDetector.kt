/*
 * Tries to fetch and parse a post or reel through its captioned embed page, returning the parse
 * result on success and null otherwise. detectEmbed builds the request with buildRequest and runs
 * it through a RequestRunner. The runner's parser tries EmbedParser first and PostPageParser
 * second. Each outcome is reported through analytics, and a reel that answers 404 gets one more
 * try under the /p/ path.
 */
package app.embed

import android.os.Bundle

import network.SiteConfig
import okhttp3.Request

import lanrovan.model.InsPostData

import runner.RequestRunner

import app.instagram.EmbedParser
import app.instagram.PostPageParser

import network.ParseResult

import urls.UrlMatcher

object EmbedDetector {

    fun detectEmbed(url: String): ParseResult<InsPostData>? {
        val requestRunner = RequestRunner(1)
        val isPost = UrlMatcher.isPostUrl(url)
        val isReel = UrlMatcher.isReelUrl(url)
        // && binds tighter than ||, so posts are always tried while reels are tried only when
        // enableEmbed() is false; any other URL falls straight to null.
        if (isPost || isReel && !AppHooks.instance.enableEmbed()) {
            var insContent: ParseResult<InsPostData> = requestRunner.execute(
                buildRequest(url = url)
            ) { html ->
                EmbedParser.parseEmbedHtml(html, isPost, isReel, true) ?: PostPageParser.parsePostPage(
                    url, html, isPost, true
                )
            }

            // Only code 2000 counts as success; every other code falls through to the reel retry
            // or the failure event.
            if (insContent.code == 2000) {
                analytics("tech_embed_detect_success", Bundle().apply {
                    putString("site", url)
                    putString("species", if(isPost) "post" else "reel")
                })
                return insContent
            }

            // Example: .../reel/ABC/ that returned 404 is retried as .../p/ABC/, with EmbedParser
            // still told it is a reel.
            if(isReel && url.contains("/reel/") && insContent.code == 404) {
                analytics("tech_reel_404_embed_detect")
                val newUrl = url.replace("/reel/", "/p/")
                val reactResult = requestRunner.execute(
                    buildRequest(url = newUrl)
                ) { html ->
                    EmbedParser.parseEmbedHtml(html, isPost, true, true) ?: PostPageParser.parsePostPage(
                        url, html, isPost, true
                    )
                }
                if(reactResult.code == 2000) {
                    analytics("tech_reel_404_embed_success", Bundle().apply {
                        putString("site", url)
                    })
                    return reactResult
                }
                analytics("tech_reel_404_embed_fail", Bundle().apply {
                    putString("site", url)
                })
            }

            analytics("tech_embed_detect_fail", Bundle().apply {
                putString("site", url)
                putString("species", if(isPost) "post" else "reel")
            })
        }
        // Reached when the URL is not attempted, or when every attempt failed and the failure
        // events were already sent.
        return null
    }

    /**
     * Events are dropped without notice unless both AppHooks.application and AppHooks.embedHandler
     * are set.
     */
    private fun analytics(name: String, params: Bundle? = null) {
        AppHooks.application?.let { AppHooks.embedHandler?.invoke(it, name, params) }
    }

    // Turns the page URL into its captioned embed page request.
    private fun buildRequest(url: String): Request {
        // Any existing embed/captioned/ segment is stripped and then inserted before every "?":
        // .../p/ABC/?x=1 and .../p/ABC?x=1 both become .../p/ABC/embed/captioned/?x=1, while a URL
        // with no "?" gets nothing inserted.
        val tmp = UrlMatcher.parseIdFromUrl(url)
        val reactEmbedUrl = tmp.replace("embed/captioned/", "").run {
            if (contains("/?")) {
                replace("?", "embed/captioned/?")
            } else {
                replace("?", "/embed/captioned/?")
            }
        }
        return Request.Builder().apply {
            url(SiteConfig.resolve(reactEmbedUrl))
            header(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
            )
            header("sec-ch-prefers-color-scheme", "dark")
            header("sec-fetch-dest", "document")
            header("sec-fetch-mode", "navigate")
            header("sec-fetch-site", "none")
            header("sec-fetch-user", "?1")
            header("authority", "www.instagram.com")
        }.build()
    }
}
