/*
 * Shows a five-star rating dialog. Tapping a star fills that many stars and logs the choice to
 * FirebaseAnalytics and AppLogger. A five-star rating then opens the app's store page, and a lower
 * one opens a FeedbackPanel; either way the dialog is dismissed. The dialog closes only through a
 * star or the close button, because outside touches and back cancel are turned off. Subclasses
 * choose the layout and the empty-star image, and can hook in an animation.
 */
package rating

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import logging.AppLogger
import app.browser2.FeedbackPanel
import app.util.openPlayStoreApp
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R

open class RatingDialog : Dialog, View.OnClickListener {
    val activity: FragmentActivity

    /**
     * Last chosen star count, from 0 to 5; it stays 0 until a star is tapped.
     */
    @JvmField
    var rating = 0

    /**
     * The layout must contain iv1 to iv5 and ivClose, because each one is looked up and wired
     * here. setupAnimation runs last, after the stars are drawn empty.
     */
    constructor(activity: FragmentActivity, layoutResId: Int) : super(activity, R.style.CustomDialog) {
        this.activity = activity
        setContentView(layoutResId)
        findViewById<View>(R.id.iv1).setOnClickListener(this)
        findViewById<View>(R.id.iv2).setOnClickListener(this)
        findViewById<View>(R.id.iv3).setOnClickListener(this)
        findViewById<View>(R.id.iv4).setOnClickListener(this)
        findViewById<View>(R.id.iv5).setOnClickListener(this)
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        setRating(0)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setupAnimation()
    }


    open fun setupAnimation() {
    }

    /**
     * Read on every setRating call, including the one inside this constructor, so an override runs
     * before any subclass state is set.
     */
    open val starResId: Int
        get() = R.mipmap.star_line

    /**
     * Fills stars 1 through rating and shows starResId on the rest; for example, 3 fills iv1 to
     * iv3. A value of 0 empties all five stars, and anything above 5 fills all five.
     */
    fun setRating(rating: Int) {
        this.rating = rating
        val resId = starResId
        findViewById<ImageView>(R.id.iv1).setImageResource(if ((rating >= 1)) R.mipmap.star_fill else resId)
        findViewById<ImageView>(R.id.iv2).setImageResource(if ((rating >= 2)) R.mipmap.star_fill else resId)
        findViewById<ImageView>(R.id.iv3).setImageResource(if ((rating >= 3)) R.mipmap.star_fill else resId)
        findViewById<ImageView>(R.id.iv4).setImageResource(if ((rating >= 4)) R.mipmap.star_fill else resId)
        findViewById<ImageView>(R.id.iv5).setImageResource(if ((rating >= 5)) R.mipmap.star_fill else resId)
    }

    fun submitRating() {
        val rating = rating
        val context = context
        val bundle = Bundle()
        bundle.putInt("star", rating)
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("view_rate_click", bundle)
            AppLogger.logEvent("view_rate_click", bundle)
        }
        // Only 5 goes to the store page, opened through openPlayStoreApp with the app's package
        // id.
        if (rating >= 5) {
            context.openPlayStoreApp("selnevia.instagram.video.downloader.photo")
        } else {
            // Lower ratings open the feedback panel instead of the store
            FeedbackPanel().show(activity.supportFragmentManager, null)
        }

        // Extra events are logged only for the two extremes; ratings 2 to 4 log just
        // view_rate_click.
        if (rating == 5) {
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("view_rate_click5", null)
                AppLogger.logEvent("view_rate_click5", null)
            };

        } else if (rating == 1) {
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("view_rate_click1", null)
                AppLogger.logEvent("view_rate_click1", null)
            };
        }

        dismiss()
    }

    /**
     * Each star tap sets and submits the rating at once, so there is no confirm step.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv1 -> {
                setRating(1)
                submitRating()
            }

            R.id.iv2 -> {
                setRating(2)
                submitRating()
            }

            R.id.iv3 -> {
                setRating(3)
                submitRating()
            }

            R.id.iv4 -> {
                setRating(4)
                submitRating()
            }

            R.id.iv5 -> {
                setRating(5)
                submitRating()
            }

            R.id.ivClose -> {
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("view_rate_close", null)
                    AppLogger.logEvent("view_rate_close", null)
                };

                dismiss()
            }

            else -> dismiss()
        }
    }

    /**
     * Sizes the window to 80% of the display width each time the dialog starts, for example 864 px
     * on a 1080 px screen, with the height wrapping the content.
     */
    override fun onStart() {
        super.onStart()
        window?.let {w->
            val dm = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager!!.defaultDisplay.getMetrics(dm)
            w.setLayout((dm.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Logs view_rate_show, then stores the current time in milliseconds in common_sp; apply writes
     * it in the background.
     */
    @SuppressLint("DialogCompatIssue")
    override fun show() {
        super.show()
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("view_rate_show", null)
            AppLogger.logEvent("view_rate_show", null)
        };

        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putLong("key_last_show_time_in_millis", System.currentTimeMillis()).apply()
    }
}
