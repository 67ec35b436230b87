package qh

import lanrovan.model.InsPostData

/** Log text of a timeline item's post data, built when the logger invokes it. */
class PostDataLogMessage(private val postData: InsPostData) : () -> String {
    override fun invoke(): String = "Personal:: postData: $postData"
}
