/*
 * Shows a horizontally paged, looping ad banner with optional radio-button dots, turning pages on
 * a timer. The adapter must be set first; setData then fills its items, resets to page 1, restarts
 * the timer and rebuilds one dot per item. A posted AutoScrollTask moves one page forward every
 * loopTime and reposts itself, while touches pause it and restart it on release.
 * PageChangeListener keeps the dots in step and, when scrolling stops on an edge page, jumps
 * without animation to the matching real page so the loop looks endless.
 */
package selnevia.instagram.video.downloader.photo.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.gallery.BannerAdapter

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BannerAdBean

import java.lang.ref.WeakReference

import kotlin.math.abs

class Banner : LinearLayout {
    private lateinit var mViewPager2: ViewPager2
    private lateinit var mIndicatorContainer: RadioGroup
    private var adapter: BannerAdapter? = null
    private val loop = true

    private val autoPlay = true
    private var loopTime: Long = 2000 // banner滚动时间间距
    /**
     * Page shown after setAdapter and setData; with loop on, computeLoopPosition maps position 1
     * to the first data item.
     */
    private val initialPosition = 1

    private var data: List<BannerAdBean>? = null
    private var indicatorEnabled = true

    private var downX = 0f
    private var downY = 0f
    private var touchSlop = 0
    private var intercepting = false

    private var pageChangeListener: ViewPager2.OnPageChangeCallback = PageChangeListener()

    private lateinit var autoScrollTask: AutoScrollTask

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true)
        mViewPager2 = findViewById(R.id.bannerPage)
        // The pager's own position is not restored from saved state, so the page always comes from
        // setAdapter or setData.
        mViewPager2.setSaveEnabled(false)
        mViewPager2.offscreenPageLimit = 1
        mViewPager2.registerOnPageChangeCallback(pageChangeListener)
        mIndicatorContainer = findViewById(R.id.indicatorContainer)
        // Half the system slop, so a sideways drag is claimed sooner; with a scaled slop of 16 px,
        // a sideways move of more than 8 px is enough.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2
        autoScrollTask = AutoScrollTask(this)
    }

    fun setBannerConfig(indicatorEnabled: Boolean) {
        this.indicatorEnabled = indicatorEnabled
        mIndicatorContainer.removeAllViews()
        mIndicatorContainer.visibility = if (indicatorEnabled) VISIBLE else GONE
    }

    /**
     * A null adapter is ignored and any earlier adapter stays in place.
     */
    fun setAdapter(adapter: BannerAdapter?) {
        if (adapter != null) {
            this.adapter = adapter
            mViewPager2.adapter = adapter
            scrollTo(initialPosition, false)
        }
    }

    fun setCurrentItem(index: Int) {
        scrollTo(index, true)
    }

    val currentItem: Int
        get() = mViewPager2.currentItem
    /**
     * Counts every adapter page, while realCount counts only data items; the edge jumps in
     * PageChangeListener use both.
     */
    val itemCount: Int
        get() = if (adapter == null) 0 else adapter!!.itemCount

    val realCount: Int
        get() = if (adapter == null) 0 else adapter!!.getDataSize()

    /**
     * Does nothing until setAdapter has run, because the items are held by the adapter.
     */
    fun setData(data: List<BannerAdBean>?) {
        if (adapter != null) {
            this.data = data
            adapter!!.items.clear()
            if (data != null) {
                adapter!!.items.addAll(data)
            }
            adapter!!.notifyDataSetChanged()
            scrollTo(initialPosition, false)
            startAutoPlay()
            if (indicatorEnabled) {
                if (this.data != null) {
                    mIndicatorContainer.removeAllViews()
                    // A list with one item or none gets no dots, so the container stays empty.
                    if (this.data!!.size > 1) {
                        val it: Iterator<*> = this.data!!.iterator()
                        var i = 0
                        while (it.hasNext()) {
                            it.next()
                            // 8 dp rounded to pixels: at density 2.75 this gives 22.5, truncated
                            // to 22 px.
                            val params = RadioGroup.LayoutParams(
                                (8 * context.resources.displayMetrics.density + 0.5f).toInt(),
                                (8 * context.resources.displayMetrics.density + 0.5f).toInt()
                            )
                            // Only dots after the first get a left gap, so the row has no leading
                            // margin.
                            params.setMargins(
                                if (i > 0) (8 * context.resources.displayMetrics.density + 0.5f).toInt() else 0,
                                0,
                                0,
                                0
                            )
                            val radioButton = RadioButton(context)
                            radioButton.setButtonDrawable(null)
                            radioButton.setBackgroundResource(R.drawable.circler_green_selector)
                            radioButton.layoutParams = params
                            mIndicatorContainer.addView(radioButton)
                            i++
                        }
                        // Default select first indicator
                        mIndicatorContainer.check(mIndicatorContainer.get(0).id)
                    }
                } else {
                    mIndicatorContainer.removeAllViews()
                }
            }
        }
    }

    /**
     * Set auto play loop time.
     *
     * @param timeMillis time in milliseconds. default 2000
     */
    fun setLoopTime(timeMillis: Long) {
        loopTime = timeMillis
    }

    /**
     * Removing first keeps at most one task pending, so repeated calls restart the delay instead
     * of stacking page turns.
     */
    protected fun startAutoPlay() {
        if (autoPlay) {
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, loopTime)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoScrollTask)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!mViewPager2.isUserInputEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.actionMasked) {
            // Pauses page turning while a finger is down; up, cancel or outside restarts the full
            // delay.
            MotionEvent.ACTION_DOWN -> removeCallbacks(autoScrollTask)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> startAutoPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!mViewPager2.isUserInputEnabled) {
            return super.onInterceptTouchEvent(event)
        }

        when (event.action) {
            // On touch down the parent is asked to keep out, so the banner sees the move events it
            // needs to decide.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val moveY = event.y
                val diffX = abs((moveX - downX).toDouble()).toFloat()
                val diffY = abs((moveY - downY).toDouble()).toFloat()
                // The gesture stays with the banner only for a mostly sideways move past the slop:
                // with slop 8, dx 20 and dy 5 keep it, while dx 5 and dy 20 hand it to the parent.
                intercepting = diffX > touchSlop && diffX > diffY
                parent.requestDisallowInterceptTouchEvent(intercepting)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Gives interception back to the parent once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var userScrolling = false
        private var lastPosition = -1
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    userScrolling = false

                    // With 3 data items and 5 pages, settling on page 0 jumps to page 3 and
                    // settling on page 4 jumps to page 1, both without animation; lastPosition is
                    // -1 until a page is selected while scrolling.
                    if (lastPosition != -1 && loop) {
                        if (lastPosition == 0) {
                            scrollTo(realCount, false)
                        } else if (lastPosition == itemCount - 1) {
                            scrollTo(
                                1,
                                false
                            )
                        }
                    }
                }

                // Set for settling too, so pages reached by an animated move also update the dots.
                ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> userScrolling =
                    true
            }
        }

        override fun onPageSelected(position: Int) {
            if (userScrolling) {
                lastPosition = position
                // With 3 data items, position 0 gives dot 2, position 4 gives dot 0 and position 2
                // gives dot 1.
                val i = computeLoopPosition(loop, position, realCount)
                // The bounds check skips the update when dots are disabled or were not built for
                // one item.
                if ((i > -1) && (i < mIndicatorContainer.childCount)) {
                    try {
                        mIndicatorContainer.check(mIndicatorContainer.get(i).id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Errors from the pager are reported to Crashlytics instead of crashing the banner.
     */
    private fun scrollTo(toItem: Int, smoothScroll: Boolean) {
        try {
            mViewPager2.setCurrentItem(toItem, smoothScroll)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Stops the automatic page turning; it starts again when the banner is attached anew. */
    fun stopLoop() {
        removeCallbacks(autoScrollTask)
    }

    /** Releases the banner for good: no more page callbacks and no pending page turn. */
    fun destroy() {
        stopAutoPlay()
    }

    private fun stopAutoPlay() {
        mViewPager2.unregisterOnPageChangeCallback(pageChangeListener)
        removeCallbacks(autoScrollTask)
    }

    private class AutoScrollTask(banner: Banner) : Runnable {
        /**
         * The posted task holds the banner only weakly, so a pending task does not keep it alive.
         */
        private val bannerRef: WeakReference<Banner> = WeakReference(banner)

        override fun run() {
            val banner = bannerRef.get()
            if (banner != null) {
                val itemCount = banner.itemCount
                // Returns without reposting, so page turning stays stopped until startAutoPlay
                // runs again.
                if (itemCount == 0) {
                    return
                }
                // compute next position
                var next = banner.currentItem + 1
                // Wraps at the end: with 5 pages, current page 4 gives next page 0.
                next = next % itemCount
                // banner skip next
                banner.setCurrentItem(next)
                // next loop
                banner.postDelayed(banner.autoScrollTask, banner.loopTime)
            }
        }
    }

    companion object {
        /**
         * 计算循环式viewpager 位置对应的点 point [0, n+1[
         * point = 0  虚拟的上一个
         * point = n+1 虚拟的下一个
         *
         * @param needLoop  是否需要循环
         * @param position  viewpager 位置
         * @param realCount 数据数量
         * @return page index
         */
        fun computeLoopPosition(needLoop: Boolean, position: Int, realCount: Int): Int {
            // Without looping, pager positions and dot indexes are the same.
            if (!needLoop) return position
            return if (position == 0) {
                realCount - 1
            } else if (position == realCount + 1) {
                0
            } else {
                position - 1
            }
        }
    }
}
