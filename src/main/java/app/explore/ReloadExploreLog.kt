/*
 * Function object that builds the log message listing posts returned by reloading explore data.
 */
package app.explore

import lanrovan.model.InsPostData

class ReloadExploreLog(val list: List<InsPostData>) : Function0<String> {
    override fun invoke(): String {
        return "reloadExploreData: list: $list"
    }

}
