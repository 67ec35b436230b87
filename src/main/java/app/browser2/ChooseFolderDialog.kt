/*
 * Lets the user pick phone or SD card storage and reports the choice through FolderSelectCallback.
 * open logs a source-specific show event and shows the dialog via CapacityUtils. onStart reloads
 * the saved choice from StoragePrefs, binds the views and wires the clicks. onClick keeps the
 * selection in selectedStorage and, on confirm, logs it, dismisses and calls back. The view fields
 * are lateinit and are only assigned in onStart, so onClick and updateSelectionIcons depend on the
 * dialog having started.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import logging.AppLogger
import storageprefs.StoragePrefs
import app.util.CapacityUtils
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R

class ChooseFolderDialog(
    context: Context,
    private val guideVisible: Boolean,
    private val callback: FolderSelectCallback,
    private val source: String
) : Dialog(context, R.style.CustomDialog), View.OnClickListener {

    private lateinit var confirmView: AppCompatTextView
    private lateinit var choosePhoneView: View
    private lateinit var chooseSDView: View
    private lateinit var selectedPhoneView: AppCompatImageView
    private lateinit var selectedSDView: AppCompatImageView
    /**
     * Holds either "PHONE" or "sdcard", and the two literals differ in case, so comparisons must
     * match them exactly.
     */
    private var selectedStorage: String = "PHONE"

    init {
        setContentView(R.layout.dialog_choose_download_folder)
    }

    fun open() {
        // Calling open while the dialog is visible is skipped, so no duplicate show event is
        // logged.
        if (!isShowing) {
            // Only the two known sources map to an event, and any other source shows the dialog
            // without logging.
            val eventName: String? = when (source) {
                "setting_page" -> {
                    "click_site_store_dialog"
                }
                "before_download" -> {
                    "show_download_ago_store_dialog"
                }
                else -> null
            }
            eventName?.let {
                context?.let { ctx ->
                    FirebaseAnalytics.getInstance(ctx).logEvent(it, null)
                    AppLogger.logEvent(it, null)
                }
            }
            CapacityUtils.showDialog(this)
        }
    }

    private fun updateSelectionIcons() {
        // Any value other than "sdcard", including an unexpected string from StoragePrefs, shows
        // the phone tick.
        if (selectedStorage == "sdcard") {
            selectedPhoneView.visibility = View.GONE
            selectedSDView.visibility = View.VISIBLE
        } else {
            selectedPhoneView.visibility = View.VISIBLE
            selectedSDView.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.confirm_selected_view -> {
                val eventName: String? = when (source) {
                    "setting_page" -> {
                        "click_site_store"
                    }
                    "before_download" -> {
                        "click_show_download_ago_store_dialog"
                    }
                    else -> null
                }
                eventName?.let {
                    context?.let { ctx ->
                        val bundle = Bundle()
                        // The chosen storage goes along as the site parameter, for example
                        // site=sdcard after tapping the SD option.
                        bundle.putString("site", selectedStorage)
                        FirebaseAnalytics.getInstance(ctx).logEvent(it, bundle)
                        AppLogger.logEvent(it, bundle)
                    }
                }
                if (isShowing) {
                    CapacityUtils.dismissSafely(this)
                }
                // The callback runs even when the dialog was no longer showing.
                callback.onFolderSelected(selectedStorage)
            }
            R.id.phone_bg_view -> {
                // Tapping the option that is already selected changes nothing and skips the
                // redraw.
                if (selectedStorage != "PHONE") {
                    selectedStorage = "PHONE"
                    updateSelectionIcons()
                }
            }
            R.id.sd_bg_view -> {
                if (selectedStorage != "sdcard") {
                    selectedStorage = "sdcard"
                    updateSelectionIcons()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(false)
        this.window?.let {
            val dm = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(dm)
            // The width is 80% of the display, so a display 1080 px wide gives 864 px.
            it.setLayout((dm.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // The saved choice is read again on every start, so a choice that was never confirmed is
        // dropped when the dialog is shown again, and null falls back to phone.
        selectedStorage = StoragePrefs.selectedStorage() ?: "PHONE"
        confirmView = findViewById(R.id.confirm_selected_view)
        choosePhoneView = findViewById(R.id.phone_bg_view)
        chooseSDView = findViewById(R.id.sd_bg_view)
        selectedPhoneView = findViewById(R.id.selected_phone_iv)
        selectedSDView = findViewById(R.id.selected_sd_iv)

        if (guideVisible) {
            val guideView = findViewById<AppCompatTextView>(R.id.guide_where_2_choose_view)
            guideView.visibility = View.VISIBLE
        }
        updateSelectionIcons()
        choosePhoneView.setOnClickListener(this)
        chooseSDView.setOnClickListener(this)
        confirmView.setOnClickListener(this)
    }
}
