/*
 * Holds a select list and two strings, and when invoked renders them as one labelled debug line.
 */
package app.browser2

class ContentPageInfo(
    val selectList: List<WantInfo>,
    val otherFunction: String,
    val issueStr: String,
) : () -> String {

    override fun invoke(): String {
        return "getContentPage: selectList: $selectList, otherFunction: $otherFunction, issueStr: $issueStr"
    }

}
