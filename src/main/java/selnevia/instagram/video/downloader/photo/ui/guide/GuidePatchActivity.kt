/*
 * First-run guide reached from the splash screen, pairing a two-page ViewPager2 with a TabLayout.
 * A TabPageListener built on the tab layout is registered for page changes, and a
 * TabSelectionListener built on the layout, this activity and the pager is added for tab
 * selection. styleTab colors and weights the tab labels. The page's got-it button and the back key
 * both end in navigateToMain.
 */
package selnevia.instagram.video.downloader.photo.ui.guide

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

import java.util.Locale

import app.binding.ViewPagerBindingBase
import app.click.ClickRouter
import app.ui.BaseActivity
import app.util.RemoteConfigManager

import logging.AppLogger

import guide.TabPageListener
import guide.TabSelectionListener

class GuidePatchActivity : BaseActivity() {

    /**
     * Copies the extras of the intent that opened this guide into MainActivity's intent, so data
     * handed to the splash screen still reaches the main screen.
     */
    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        val extras = getIntent().getExtras()
        extras?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        finish()
    }

    fun styleTab(tab: TabLayout.Tab?, selected: Boolean) {
        // The custom tab view is set on first styling, and its label is looked up as
        // android.R.id.text1. Every step tolerates a null tab or view.
        if (tab?.getCustomView() == null) {
            tab?.setCustomView(R.layout.layout_tab_item)
        }
        val customView = tab?.getCustomView()
        val textView: TextView?
        if (customView == null) {
            textView = null
        } else {
            textView = customView.findViewById<TextView?>(android.R.id.text1)
        }
        if (selected) {
            textView?.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            textView?.setTextColor(ContextCompat.getColor(this, R.color.text_gray3))
        }
        // Style 1 is bold and 0 is normal, so only the selected tab's label is bold as well as
        // accent-colored.
        textView?.setTypeface(Typeface.defaultFromStyle(if (selected) 1 else 0))
    }

    override fun onBackPressed() {
        // Like the got-it path, back logs why_down_close and forwards the original extras to
        // MainActivity.
        super.onBackPressed()
        val context = applicationContext
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("why_down_close", null)
            AppLogger.logEvent("why_down_close", null)
        }
        navigateToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ViewPagerBindingBase>(
            this, R.layout.activity_guide_patch
        )
        binding?.backImage?.setOnClickListener(ClickRouter(this))
        val pager = findViewById<ViewPager2>(R.id.pager)
        val adapter = GuidePagerAdapter()
        // The got-it callback opens MainActivity before logging why_down_know. The log uses
        // applicationContext rather than the activity.
        adapter.listener = object : OnGotItListener {
            override fun onGotIt() {
                navigateToMain()
                val context = applicationContext
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("why_down_know", null)
                    AppLogger.logEvent("why_down_know", null)
                }
            }
        }
        pager.setAdapter(adapter)
        val layout = findViewById<TabLayout>(R.id.tabLayout)
        val pageCallback = TabPageListener(layout)
        pager.registerOnPageChangeCallback(pageCallback)
        // The second tab shows the anonymous-browsing label only when the default locale's country
        // is JP and remote config show_jp_anonymous equals 1. Any other country or value keeps the
        // batch-download label.
        if (TextUtils.equals(Locale.getDefault().country, "JP")
            && RemoteConfigManager.instance
                .getLong("show_jp_anonymous") == 1L) {
            layout.getTabAt(1)?.setText(R.string.browse_anonymously_and_story)
        } else {
            layout.getTabAt(1)?.setText(R.string.story_batch_download)
        }
        // The tabs are styled by hand before the selection listener is attached. Tab 0 is then
        // selected, so the first tab starts highlighted.
        styleTab(layout.getTabAt(0), true)
        styleTab(layout.getTabAt(1), false)
        val tabListener = TabSelectionListener(layout, this, pager)
        layout.addOnTabSelectedListener(tabListener)
        layout.getTabAt(0)?.select()
    }

    interface OnGotItListener {
        fun onGotIt()
    }

    /**
     * Serves two pages. getItemViewType returns the position, so page 0 inflates item_guide_single
     * and page 1 inflates item_guide_patch.
     */
    class GuidePagerAdapter : RecyclerView.Adapter<GuidePageHolder>() {
        var listener: OnGotItListener? = null

        override fun getItemCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidePageHolder {
            val layout = LayoutInflater.from(parent.getContext()).inflate(
                if (viewType == 0) R.layout.item_guide_single else R.layout.item_guide_patch,
                parent,
                false
            )
            val gotItView = layout?.findViewById<TextView?>(R.id.tvGotIt)
            // The got-it button's click handler is a ClickRouter built with this adapter, which
            // holds the listener set by the activity.
            gotItView?.setOnClickListener(ClickRouter(this))
            return GuidePageHolder(layout)
        }

        /**
         * Nothing is bound here, so each page shows only what its layout contains.
         */
        override fun onBindViewHolder(holder: GuidePageHolder, position: Int) {
        }
    }

    class GuidePageHolder(view: View) : RecyclerView.ViewHolder(view)
}
