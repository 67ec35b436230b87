/*
 * Builds a settings screen whose rows show and change the language, the storage location, quick
 * download, the saved-media option and a few link rows. onCreate fills the rows from shared
 * preferences, web-view cookies, SettingsStore and StoragePrefs. It then hands clicks to
 * SettingsClickListener objects, each built with this activity and a small integer index, and
 * switch changes to a CheckedChangeListener. The language and folder dialogs are created lazily on
 * first access, and the folder dialog reports its choice through a lazily created
 * StorageChoiceListener. The document launcher, the dialogs and updateStorageLabel are public
 * members that code outside this class can reach.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ForResultContract
import app.binding.SettingsBindingBase
import app.browser2.ChooseFolderDialog
import selnevia.instagram.video.downloader.photo.R
import java.util.regex.Pattern
import language.ui.LanguageDialog
import language.ui.LanguageManager
import app.click2.CheckedChangeListener
import settings.SettingsStore
import storageprefs.StoragePrefs
import app.ui.BaseActivity
import ui.DocumentTreeResultCallback
import ui.SettingsClickListener

@Suppress("PrivatePropertyName")
class SettingsActivity : BaseActivity() {

    /**
     * Reading this before onCreate registers it throws UninitializedPropertyAccessException.
     */
    lateinit var systemDocumentLauncher: ActivityResultLauncher<Intent>
    private var binding: SettingsBindingBase? = null

    companion object {
        const val defaultValue = 0
    }

    /**
     * It is built on first access, so it is never created if the language row is never used.
     */
    val languageDialog by lazy {
        LanguageDialog(this)
    }

    private val storageChoiceListener: StorageChoiceListener by lazy {
        StorageChoiceListener(this)
    }

    val chooseFolderDialog by lazy {
        ChooseFolderDialog(this, false, storageChoiceListener, "setting_page")
    }

    /**
     * Refreshes the storage row. When the storage is not selectable, the whole row is hidden and
     * its label is left as it was.
     */
    fun updateStorageLabel() {
        var labelVisibility: Int
        if (StoragePrefs.isStorageSelectable()) {
            val label = StoragePrefs.getStorageLocation()
            labelVisibility = View.VISIBLE
            // Only "PHONE" and "sdcard" are recognised. Any other value, including null, shows the
            // phone label.
            val valLabel = if (label == "PHONE") {
                R.string.text_storage_local_phone
            } else if (label == "sdcard") {
                R.string.text_storage_local_sd
            } else {
                R.string.text_storage_local_phone
            }
            binding?.tvValue1?.setText(valLabel)
        } else
            labelVisibility = View.GONE
        binding?.clChooseFolder?.visibility = labelVisibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        // Each action-bar step is skipped when there is no action bar.
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            val title = getString(R.string.settings)
            supportActionBar.title = title
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        binding?.tvValue2?.setText(LanguageManager.getSavedLanguage())

        // The notification row is forced visible only below Android 10 (API 29). On newer versions
        // it keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding?.clNotification?.visibility = View.VISIBLE
        }

        // A failing cookie lookup counts as no cookies, so the saved-media row stays hidden.
        val cookies = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        var loggedIn = false
        if (!cookies.isNullOrEmpty()) {
            // The group stops at the next ";". For "a=1; sessionid=abc; b=2" the group is
            // "abc". A sessionid that is the last cookie, with nothing after it, also matches.
            val loginRegex = ".*sessionid=([^;]*).*"
            val pattern = Pattern.compile(loginRegex)
            val matcher = pattern.matcher(cookies)
            if (matcher.matches()) {
                val sessionid = matcher.group(1)
                val sessionidAvailable = !sessionid.isNullOrEmpty()
                loggedIn = sessionidAvailable
            }
        }
        // The saved-media row is shown only when a non-empty session id was found.
        binding?.clMySavedMedia?.visibility = if (loggedIn) View.VISIBLE else View.GONE

        // Quick download counts as on when the preference has never been saved.
        binding?.switchTwo?.isChecked = getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean("quick_download", true)
        binding?.switchTwo?.setOnClickListener(SettingsClickListener(this, 5))
        binding?.switchOne?.setOnCheckedChangeListener(CheckedChangeListener(this))
        // Splitting on "-" keeps the part before any suffix. split always returns at least one
        // element, so getOrNull(0) is not null here.
        binding?.tvValue4?.setText("v" + ("1.41.1".split("-").getOrNull(0) ?: "") + "(20230705)")
        binding?.clLanguage?.setOnClickListener(SettingsClickListener(this, 0))
        // The storage row is filled before its click listener is attached.
        updateStorageLabel()
        binding?.clChooseFolder?.setOnClickListener(SettingsClickListener(this, 1))
        binding?.tvTitle?.setOnClickListener(SettingsClickListener(this, 2))
        binding?.tvValue3?.setOnClickListener(SettingsClickListener(this, 3))
        binding?.tvSubtitle?.setOnClickListener(SettingsClickListener(this, 4))
        // The checked-change listener was attached above, so this assignment notifies it whenever
        // the stored value differs from the switch's current state. A null stored value counts as
        // false.
        binding?.switchOne?.isChecked = SettingsStore.showMySavedMedia.value ?: false
        // The Activity Result API requires registration before the activity is started, so this
        // must stay in onCreate and cannot move into a click handler.
        systemDocumentLauncher = registerForActivityResult(
            ForResultContract(),
            DocumentTreeResultCallback(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

}
