package app.click2

/**
 * Module names of the batch lists (BatchAdapter's module, BatchDownloadActivity.getSourceType):
 * the saved-media collection and the personal feed's post tab. Guess from BatchViewHolder's
 * events ("mediaCollection_file_click", "Click_batchDown_single_download_video").
 */
object PostLabActivity {
    const val Collect = "saved_media"
    const val InstaDownload = "post_tab"
}
