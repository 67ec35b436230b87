/*
 * Function object that builds the log message naming the grid item refreshed after a task update.
 */
package app.explore

import app.item.ItemModel

class UpdateTaskLog(val exploreData : ItemModel) : Function0<String> {
    override fun invoke(): String {
        return "updateTaskLiveData initListener: this: ${exploreData}"
    }
}
