/*
 * A cancelable dialog that lists languages through one lazily created LanguageAdapter. It sets the
 * list to 356dp tall and the window to 80% of the screen width. Each show() marks the row matching
 * the saved language, or the first row when nothing is saved, then refreshes the list. The change
 * button's click goes to ClickHandler with the dialog and its context.
 */
package language.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TitleListBindingBase
import app.click2.ClickHandler
import selnevia.instagram.video.downloader.photo.R

class LanguageDialog(context: Context) : Dialog(
    context, R.style.CustomDialog
) {
    private val adapterLazy = lazy {
        LanguageAdapter()
    }

    private val binding = TitleListBindingBase.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.rvList.layoutManager = LinearLayoutManager(context)

        binding.rvList.adapter = getAdapter()
        val layoutParams = binding.rvList.layoutParams
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.625 gives 934.5 +
        // 0.5, which becomes 935.
        if (layoutParams != null) {
            // 356dp converted to pixels
            layoutParams.height = (this.context.resources.displayMetrics.density * 356f + 0.5f).toInt()
            binding.rvList.layoutParams = layoutParams
        }

        binding.tvChange.setOnClickListener(ClickHandler(this@LanguageDialog, context))
    }

    fun getAdapter() = adapterLazy.value

    override fun onStart() {
        super.onStart()

        window?.let {
            val display = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            display.defaultDisplay.getMetrics(outMetrics)
            // A 1080-pixel-wide screen gives a width of 864; the height follows the content.
            it.setLayout((outMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Returning early keeps a second show() call from resetting the selection while the dialog
        // is open.
        if (isShowing) {
            return
        }
        super.show()
        getAdapter().run {
            val savedLanguage = LanguageManager.getSavedLanguage()
            for (index in items.indices) {
                // A null result, which getSavedLanguage returns when there is no application
                // instance, also selects row 0 ("English").
                if (savedLanguage.isNullOrEmpty()) {
                    items[index].isSelected = index == DEFAULT_MODE
                } else {
                    // Rows are matched by display name, so a saved name that is in no row leaves
                    // every row unchecked.
                    items[index].isSelected = savedLanguage == items[index].text
                }
            }

            notifyDataSetChanged()
        }
    }

    companion object {
        private const val DEFAULT_MODE = 0
    }

}
