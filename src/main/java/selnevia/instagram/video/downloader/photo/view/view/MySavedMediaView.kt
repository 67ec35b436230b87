/*
 * Shows a card with up to nine saved posts in a three-column grid or, when there are none, one of
 * two button sets chosen by the result code. bindSavedMedia drives the whole display on each call.
 * It logs analytics events, toggles the list, divider and button visibility, hands the visible
 * items to the adapter, and then posts a height adjustment sized to the row count. Clicks on the
 * registered views are routed through onClick by view id.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.AbstractCardBinding
import app.gallery.TimelineAdapter
import logging.AppLogger
import network.ParseResult
import settings.SettingsStore
import app.view.RecyclerHeightRunnable
import com.google.firebase.analytics.FirebaseAnalytics
import lanrovan.model.InsPageData
import lanrovan.model.InsPostEdge
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.EmptySavedMediaActivity
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity

class MySavedMediaView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet?
) : ConstraintLayout(context, attributes), View.OnClickListener {
    private val savedMediaAdapter by lazy { TimelineAdapter() }

    val binding: AbstractCardBinding =
        AbstractCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.rvItems.run {
            adapter = savedMediaAdapter
            // The grid uses three columns, and the row math in setRecyclerViewHeight assumes this
            // count.
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 3)
        }

        binding.run {
            // All five views share this class as their click listener, and onClick dispatches on
            // the view id.
            tvSubtitle.setOnClickListener(this@MySavedMediaView)
            ivCover.setOnClickListener(this@MySavedMediaView)
            cvRoot.setOnClickListener(this@MySavedMediaView)
            tvDesc.setOnClickListener(this@MySavedMediaView)
            vDivider.setOnClickListener(this@MySavedMediaView)

            tvTitle.visibility = View.VISIBLE
        }
    }

    private fun getAdapter(): TimelineAdapter = savedMediaAdapter

    private fun setRecyclerViewHeight(visibleSize: Int) {
        // Rows are the item count divided by three, rounded up. For example, 7 items give 7/3 + 1
        // = 3 rows, and 6 items give 2 rows.
        val rows = if (visibleSize % 3 != 0) visibleSize / 3 + 1 else visibleSize / 3
        // post queues the height change on the view's message queue, so it runs on a later
        // UI-thread pass rather than during binding.
        binding.rvItems.post(RecyclerHeightRunnable(this, rows))
    }

    fun bindSavedMedia(parseResult: ParseResult<InsPageData>) {
        // Each event goes to FirebaseAnalytics and also to AppLogger.logEvent. Both events are
        // logged on every bind.
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("collect_usercount", null)
            AppLogger.logEvent("collect_usercount", null)
        }

        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("collect_page_show", null)
            AppLogger.logEvent("collect_page_show", null)
        }

        val pageData = parseResult.data
        val items: List<InsPostEdge>? = pageData?.nodes
        // A null page, null nodes and an empty list all take the empty branch.
        if (items.isNullOrEmpty()) {
            binding.rvItems.visibility = View.GONE
            binding.vDivider.visibility = View.GONE

            // Code 3305 shows the empty buttons and hides the collection buttons with INVISIBLE,
            // which keeps their space. Every other code does the reverse.
            if (parseResult.code == 3305) {
                setEmptyButtonsVisibility(View.VISIBLE)
                setCollectionButtonsVisibility(View.INVISIBLE)
            } else {
                setEmptyButtonsVisibility(View.INVISIBLE)
                setCollectionButtonsVisibility(View.VISIBLE)
            }
        } else {
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("collect_nonEmpty", null)
                AppLogger.logEvent("collect_nonEmpty", null)
            }

            // When items are present, both button sets are GONE, so they take no space.
            setEmptyButtonsVisibility(View.GONE)
            setCollectionButtonsVisibility(View.GONE)

            binding.rvItems.visibility = View.VISIBLE
            binding.vDivider.visibility = View.VISIBLE

            val size: Int = items.size
            // The preview is capped at nine posts, which fill three rows. For example, 12 items
            // show the first 9, and 4 items show all 4.
            val maxShowCount = 9.coerceAtMost(size)
            val visibleItems = items.subList(0, maxShowCount)
            getAdapter().setItems(visibleItems)
            setRecyclerViewHeight(visibleItems.size)
        }
    }

    fun setCollectionButtonsVisibility(visibility: Int) {
        binding.tvSubtitle.setVisibility(visibility)
        binding.ivCover.setVisibility(visibility)
    }

    fun setEmptyButtonsVisibility(visibility: Int) {
        binding.cvRoot.setVisibility(visibility)
        binding.tvDesc.setVisibility(visibility)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * A null view or an id that matches no branch does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivEmptySavedMedia, R.id.tvFailDesc -> {
                SettingsStore.handleSavedMediaClick()
            }

            R.id.cardMyCollectionStep, R.id.tvStepDesc -> {
                context.startActivity(Intent(context, EmptySavedMediaActivity::class.java))
            }

            R.id.rvClickArea -> {
                context.startActivity(Intent(context, MySavedMediaActivity::class.java))
            }
        }
    }
}
