/*
 * Function object that builds the log message listing posts returned by a load-more request.
 */
package app.explore

import lanrovan.model.InsPostData

class LoadDataEndLog(val endList: List<InsPostData>) : Function0<String> {
    override fun invoke(): String {
        return "loadData: end list: ${endList}"
    }
}
