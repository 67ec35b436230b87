/*
 * Holds the views of one download-list row and switches their visibility to match a
 * DownloadTask2's state. The init block looks up the views once and wires each button to an
 * ActionClickListener with its own action code. The caller sets currentItem before calling bind,
 * because bind returns early for any other task. Audio rows are driven by the stored endCause
 * ordinal, and all other rows by the status the task manager reports. Running tasks go on to
 * updateProgress, and updateDownloadActions is a separate pass that can add the download-again
 * state when no downloaded file is reachable.
 */
package app.download.list

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.click2.ClickHandler
import app.download.DownloadStatusHelper
import app.storage2.PermissionUtils

import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar

import java.util.Objects

import task.DownloadTask2

class MediaItemViewHolder(view: View, val checkedListener: CompoundButton.OnCheckedChangeListener?) : RecyclerView.ViewHolder(view) {
  val thumbnail: AppCompatImageView
  val mask: View
  val label: AppCompatImageView
  @JvmField val retryIcon: AppCompatImageView
  val progressRing: RingProgressBar
  val avatar: AppCompatImageView
  val username: AppCompatTextView
  val caption: AppCompatTextView
  @JvmField val checkBox: AppCompatCheckBox
  val moreButton: AppCompatImageView
  val cancelButton: AppCompatImageView
  val downloadAgainButton: AppCompatImageView
  val loadingBar: ProgressBar

  /**
   * The task this row currently shows; bind uses it as a guard and does nothing for a task that is
   * not equal to it.
   */
  @JvmField
  var currentItem: DownloadTask2? = null
  /**
   * Puts the row in its in-progress look and sets the ring to a whole-number percentage; the
   * cancel button stays hidden for hidden tasks.
   */
  fun updateProgress(downloadTask: DownloadTask2) {
    progressRing.setVisibility(View.VISIBLE)
    downloadAgainButton.setVisibility(View.GONE)
    retryIcon.setVisibility(View.GONE)
    mask.setVisibility(View.VISIBLE)
    moreButton.setVisibility(View.INVISIBLE)
    cancelButton.setVisibility(if (!downloadTask.isHidden) View.VISIBLE else View.GONE)
    if (Objects.equals(downloadTask.mediaInfo.type, "photo")) {
      // For photos, progress counts finished items. For example, 2 of 3 completed gives 66.67,
      // shown as 66. With no items, 0.0/0.0 is NaN and toInt turns it into 0.
      var finishedNumber = 0
      for (task in downloadTask.items) {
        // endCause holds an EndCause ordinal, so it is compared to COMPLETED.ordinal.
        if (task.endCause != null && task.endCause!! == EndCause.COMPLETED.ordinal) {
          finishedNumber++
        }
      }
      val percentage = finishedNumber.toDouble() * 100.0 / downloadTask.items.size.toDouble()
      progressRing.progress = percentage.toInt()
    } else {
      // Other media use bytes written over total length. For example, 250 of 1000 gives 25. A
      // totalLength of zero or less shows 0 instead of dividing by it.
      if (downloadTask.mediaInfo.totalLength > 0) {
        val percentage = (downloadTask.currentOffset * 100 / downloadTask.mediaInfo.totalLength).toInt()
        progressRing.progress = percentage
      } else {
        progressRing.progress = 0
      }
    }
  }

  /**
   * Can only show the mask and the download-again button, never hide them, so it is meant to run
   * after bind has set the base state.
   */
  fun updateDownloadActions(context: Context, downloadTask: DownloadTask2) {
    if (Objects.equals(downloadTask.mediaInfo.type, "audio")) {
      // Audio looks only at the first item's audioUri, and an empty list passes null.
      val item = downloadTask.items.getOrNull(0)
      if (!PermissionUtils.hasAccess(context, item?.audioUri)) {
        mask.setVisibility(View.VISIBLE)
        downloadAgainButton.setVisibility(View.VISIBLE)
      }
      return
    }
    // Pending or running tasks are skipped, since their files are still being written.
    val taskStatus = DownloadStatusHelper.TaskManagerInstance.getStatus(downloadTask)
    if (taskStatus == StatusUtil.Status.PENDING || taskStatus == StatusUtil.Status.RUNNING) {
      return
    }
    // Any one item with an accessible localUri counts as the download still being present; only
    // when none is found is a new download offered.
    var hasFile = false
    for (item in downloadTask.items) {
      if (PermissionUtils.hasAccess(context, item.localUri)) {
        hasFile = true
        break
      }
    }
    if (!hasFile) {
      mask.setVisibility(View.VISIBLE)
      downloadAgainButton.setVisibility(View.VISIBLE)
    }
  }

  fun bind(downloadTask: DownloadTask2) {
    // Only refresh when this holder still shows the given task
    if (currentItem != downloadTask) return
    currentItem = downloadTask
    if (Objects.equals(downloadTask.mediaInfo.type, "audio")) {
      // Audio rows ignore the task manager and read the ordinal saved on mediaInfo; a null value
      // falls through to the loading branch.
      val endCauseOrdinal = downloadTask.mediaInfo.endCause
      when {
        endCauseOrdinal != null && endCauseOrdinal == EndCause.COMPLETED.ordinal -> {
          progressRing.setVisibility(View.GONE)
          loadingBar.setVisibility(View.GONE)
          downloadAgainButton.setVisibility(View.GONE)
          retryIcon.setVisibility(View.GONE)
          mask.setVisibility(View.GONE)
          moreButton.setVisibility(if (!downloadTask.isHidden) View.VISIBLE else View.INVISIBLE)
          cancelButton.setVisibility(View.GONE)
        }
        endCauseOrdinal != null && endCauseOrdinal == EndCause.ERROR.ordinal -> {
          progressRing.setVisibility(View.GONE)
          loadingBar.setVisibility(View.GONE)
          cancelButton.setVisibility(View.VISIBLE)
          downloadAgainButton.setVisibility(View.VISIBLE)
          downloadAgainButton.setVisibility(View.GONE)
          retryIcon.setVisibility(View.GONE)
          mask.setVisibility(View.VISIBLE)
          moreButton.setVisibility(if (!downloadTask.isHidden) View.VISIBLE else View.INVISIBLE)
        }
        else -> {
          progressRing.setVisibility(View.INVISIBLE)
          loadingBar.setVisibility(View.VISIBLE)
          cancelButton.setVisibility(View.VISIBLE)
          downloadAgainButton.setVisibility(View.GONE)
          retryIcon.setVisibility(View.GONE)
          mask.setVisibility(View.VISIBLE)
          moreButton.setVisibility(View.INVISIBLE)
        }
      }
      return
    }

    // Non-audio rows show progress on the ring, so the indeterminate bar is always hidden here.
    loadingBar.setVisibility(View.GONE)
    val taskStatus = DownloadStatusHelper.TaskManagerInstance.getStatus(downloadTask)
    // Statuses not listed leave every view as it was.
    when (taskStatus) {
      StatusUtil.Status.PENDING, StatusUtil.Status.RUNNING -> {
        updateProgress(downloadTask)
      }
      // A task that is idle or unknown has stopped before completing, so the row offers retry and
      // cancel behind the mask.
      StatusUtil.Status.UNKNOWN, StatusUtil.Status.IDLE -> {
        progressRing.setVisibility(View.INVISIBLE)
        cancelButton.setVisibility(View.VISIBLE)
        downloadAgainButton.setVisibility(View.GONE)
        retryIcon.setVisibility(View.VISIBLE)
        mask.setVisibility(View.VISIBLE)
        moreButton.setVisibility(View.INVISIBLE)
      }
      // A finished row drops the mask and progress, and shows the more button only for tasks that
      // are not hidden.
      StatusUtil.Status.COMPLETED -> {
        progressRing.setVisibility(View.GONE)
        downloadAgainButton.setVisibility(View.GONE)
        retryIcon.setVisibility(View.GONE)
        mask.setVisibility(View.GONE)
        moreButton.setVisibility(if (!downloadTask.isHidden) View.VISIBLE else View.INVISIBLE)
        cancelButton.setVisibility(View.GONE)
      }
    }
  }

  companion object {
    /**
     * Action code passed for the more button; the retry, cancel and download-again buttons use 1,
     * 2 and 3.
     */
    const val FLAG_NONE = 0
  }

  init {
    thumbnail = view.findViewById(R.id.ivThumbnail)
    mask = view.findViewById(R.id.mask)
    label = view.findViewById(R.id.label)
    retryIcon = view.findViewById(R.id.ivRetry)
    progressRing = view.findViewById(R.id.progressBar)
    loadingBar = view.findViewById(R.id.loading)
    avatar = view.findViewById(R.id.ivAvatar)
    username = view.findViewById(R.id.tvUsername)
    caption = view.findViewById(R.id.tvCaption)
    checkBox = view.findViewById(R.id.checkBox)
    moreButton = view.findViewById(R.id.ivMore)
    cancelButton = view.findViewById(R.id.ivCancel)
    downloadAgainButton = view.findViewById(R.id.ivDownloadAgain)
    // Listeners get this holder, so they can read currentItem when the click happens rather than
    // when the row was bound.
    checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, view))
    view.setOnClickListener(ClickHandler(this, view))
    moreButton.setOnClickListener(ActionClickListener(this, FLAG_NONE))
    retryIcon.setOnClickListener(ActionClickListener(this, 1))
    cancelButton.setOnClickListener(ActionClickListener(this, 2))
    downloadAgainButton.setOnClickListener(ActionClickListener(this, 3))
  }
}
