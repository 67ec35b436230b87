/*
 * Holds the outcome of one extraction: the source link, a numeric code, an optional message and
 * the resulting URI. Equality and the hash both use all four fields, so two results match only
 * when every field matches.
 */
package app.audio

class ExtractResult {

    override fun toString(): String {
        return "ExtractResult(" +
                "sourceLink=" + sourceLink +
                ", code=" + code +
                ", msg=" + msg +
                ", uri=" + uri +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtractResult) return false
        if (sourceLink != other.sourceLink) return false
        if (code != other.code) return false
        if (msg != other.msg) return false
        if (uri != other.uri) return false
        return true
    }

    /**
     * The hash folds the fields in with the factor 31, in the same order that equals compares
     * them; a null msg adds 0.
     */
    override fun hashCode(): Int {
        var result = sourceLink.hashCode()
        result = result * 31 + code
        result = result * 31 + (msg?.hashCode() ?: 0)
        return result * 31 + uri.hashCode()
    }

    var sourceLink: String

    var code: Int = 0

    var msg: String? = null

    /**
     * This is declared lateinit, but the only constructor always assigns it, so it is set before
     * any read.
     */
    lateinit var uri: String

    constructor(sourceLink: String, error: Int, msg: String?, uri: String) {
        this.sourceLink =sourceLink
        // The constructor parameter is named error, but its value is stored in code.
        this.code =error
        this.msg =msg
        this.uri =uri

    }
}
