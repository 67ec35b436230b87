/*
 * Adapts the post-page parser to a single-argument HTML callback bound to one URL.
 */
package app.embed

import lanrovan.model.InsPostData

import app.instagram.PostPageParser

class BodyParser(
    private val url: String,
) : (String) -> InsPostData? {

    override fun invoke(html: String): InsPostData? {
        return PostPageParser.parsePostPage(url, html)
    }
}
