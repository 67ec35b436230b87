/*
 * Shows a crash screen without a title bar and attaches a CrashClickListener to each of its close,
 * clear-data and upgrade views. Each listener is built with this activity and a distinct index: 0,
 * 1 or 2.
 */
package com.synerix.android.crash

import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import selnevia.instagram.video.downloader.photo.R
import crashui.CrashClickListener

class CrashReportActivity : AppCompatActivity() {
    @JvmField
    var closeButton: ImageView? = null
    @JvmField
    var clearDataButton: TextView? = null
    @JvmField
    var upgradeButton: TextView? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, because window features
        // cannot be requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_crash)
        closeButton = findViewById(R.id.iv_close)
        clearDataButton = findViewById(R.id.tv_clear_data)
        upgradeButton = findViewById(R.id.tv_upgrade_version)
        closeButton?.setOnClickListener(CrashClickListener(this, DEFAULT_VALUE))
        clearDataButton?.setOnClickListener(CrashClickListener(this, DEFAULT_VALUE + 1))
        upgradeButton?.setOnClickListener(CrashClickListener(this, DEFAULT_VALUE + 2))
    }
}
