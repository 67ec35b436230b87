package app.ads

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.browser3.HomeTabsController
import app.download.DownloadStatusHelper
import com.google.android.material.internal.FlowLayout
import com.liulishuo.okdownload.StatusUtil
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

/**
 * One Runnable posted by several screens once their work is in place: each constructor fixes
 * `kind`, and run() casts `target` back to the type that constructor took.
 */
class DismissRunnable private constructor(
    val kind: Int,
    val target: Any,
) : Runnable {

    /** Search tags: posted after the "#tag" chips were added. */
    constructor(layout: FlowLayout) : this(0, layout)

    /** Thumbnail extraction: posted once the thumbnail was saved and queued. */
    constructor(app: App) : this(1, app)

    /** Home tabs: posted 10 ms after the tabs and pager pages were rebuilt. */
    constructor(home: HomeTabsController) : this(2, home)

    /** VIP page subtitle: posted from onActivityCreated. */
    constructor(textView: TextView) : this(3, textView)

    /** Login page: posted once a session exists after a page finished loading. */
    constructor(container: WebContainerLayout) : this(4, container)

    /** Batch list: posted after the loaded items were handed to the adapter. */
    constructor(activity: BatchDownloadActivity) : this(5, activity)

    override fun run() {
        when (kind) {
            // The chips are attached now, so the rows are measured again with all of them.
            0 -> (target as FlowLayout).requestLayout()
            // Same message FileOperationDialog shows for a thumbnail that was already extracted.
            1 -> Toast.makeText(target as App, R.string.complete_extract, Toast.LENGTH_SHORT).show()
            // The rebuilt tabs select their first tab; the pager follows the selected tab without
            // animation.
            2 -> {
                val binding = (target as HomeTabsController).binding
                binding.viewPager.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
            }
            // Selected, so a single-line subtitle that is too long scrolls (marquee).
            3 -> (target as TextView).isSelected = true
            // The login succeeded: the listener closes the login page.
            4 -> (target as WebContainerLayout).loginListener?.onLoginSuccess()
            // As ValdeNorFragment.checkAllCompleted: "download all" shows while any listed item is
            // not completed.
            else -> {
                val activity = target as BatchDownloadActivity
                val hasUnfinished = activity.batchItems.any {
                    DownloadStatusHelper.getStatus(it.taskVO) != StatusUtil.Status.COMPLETED
                }
                activity.binding?.btnDownloadAll?.visibility = if (hasUnfinished) View.VISIBLE else View.GONE
            }
        }
    }
}
