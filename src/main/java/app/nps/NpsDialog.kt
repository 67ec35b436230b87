/*
 * Bottom-sheet dialog that first shows a score grid and, once a score is tapped, swaps its
 * container flNps over to a feedback layout whose title depends on that score. Both inner layouts
 * are inflated up front against flNps, but only one is attached at a time. The feedback text
 * watcher and submit listener each receive this dialog, and the submit listener also gets the
 * chosen score; onSubmit is kept as a public property.
 */
package app.nps

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.click.ClickRouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import npsbinding.NpsDialogBinding
import npsbinding.NpsFeedbackLayoutBinding
import npsbinding.NpsScoreLayoutBinding
import selnevia.instagram.video.downloader.photo.R

internal class NpsDialog(
    context: Context,
    val onSubmit: (score: Int, text: String, select: String) -> Unit
) : BottomSheetDialog(context, R.style.BottomDialog) {
    companion object {
        const val defaultScore = 0
    }

    val mainBinding =
        NpsDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

    private val npsBinding =
        NpsScoreLayoutBinding.inflate(
            LayoutInflater.from(context),
            mainBinding.flNps,
            false
        )

    val feedbackBinding =
        NpsFeedbackLayoutBinding.inflate(
            LayoutInflater.from(context),
            mainBinding.flNps,
            false
        )

    private val lazyAdapter = lazy {
        NpsScoreAdapter()
    }

    init {
        setContentView(mainBinding.root)
        mainBinding.flNps.addView(npsBinding.root)
        // Eleven columns match the adapter's eleven scores (0 to 10), so every score lays out in a
        // single row.
        npsBinding.rvScore.layoutManager = GridLayoutManager(context, 11)
        npsBinding.rvScore.itemAnimator = null
        val adapter = lazyAdapter.value
        adapter.listener = object : NpsScoreAdapter.OnScoreClickListener {
            override fun onScoreClick(score: Int) {
                // Clearing the container before adding the feedback view leaves the feedback
                // layout as its only child.
                mainBinding.flNps.removeAllViews()
                mainBinding.flNps.addView(feedbackBinding.root)
                // Scores 9 and 10 get the second title; 0 through 8 get the first.
                if (score > 8) {
                    feedbackBinding.tvTitle.setText(R.string.nps_feedback_dialog_title2)
                } else {
                    feedbackBinding.tvTitle.setText(R.string.nps_feedback_dialog_title)
                }
                feedbackBinding.etFeedback.addTextChangedListener(FeedbackTextWatcher(this@NpsDialog))
                feedbackBinding.btnFeedbackSubmit.setOnClickListener(
                    SubmitClickListener(
                        this@NpsDialog,
                        score
                    )
                )
            }
        }
        npsBinding.rvScore.adapter = lazyAdapter.value
        npsBinding.btnSubmit.setOnClickListener(ClickRouter(this))
        // Together with the next line, this stops a back press or an outside tap from dismissing
        // the sheet, so it has to be closed from code.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
