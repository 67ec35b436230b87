package com.download.core.task

import android.content.Context
import app.download.list.AccountHelper
import com.liulishuo.okdownload.StatusUtil
import com.download.core.task.item.PostItem
import app.download.DownloadStatusHelper

/** A tracked post's download status: that of the build's task for its URL. */
class TaskManager private constructor() {
    fun getStatus(item: PostItem): StatusUtil.Status = DownloadStatusHelper.getStatus(AccountHelper.getTask(item.data.url))

    companion object {
        private val instance = TaskManager()

        fun getInstance(context: Context) = instance
    }
}
