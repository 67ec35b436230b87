/*
 * Runs a search screen where a text field, a set of tabs and a four-column history grid feed a
 * SearchViewModel attached through data binding. onCreate must run first, because every callback
 * reaches the views and the view model only through the nullable binding, which is null until
 * onCreate sets it. Tab changes write the tab position into the view model's selectedTab. The
 * clear icon follows whether the field is empty, and a refresh tap passes the current text to
 * search. History taps and editor actions are handed to other classes, and finish hides the
 * keyboard before the screen closes.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import app.download.list.AccountHelper
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat as DrawableResolver
import app.binding.AbstractSearchBinding
import gallery.TimelineViewHolder
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import app.ui.BaseActivity
import ui.SearchActionListener
import app.home.SearchViewModel

class SearchActivity : BaseActivity(), View.OnClickListener, TabLayout.OnTabSelectedListener, TextWatcher {

    var binding: AbstractSearchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding?.lifecycleOwner = this
        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned after a configuration change.
        binding?.setSearchViewModel(ViewModelProvider(this).get(SearchViewModel::class.java))
        binding?.ivBack?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)
        binding?.tvSuggestTitle?.setOnClickListener(this)
        // Tapping a history entry opens ValdeNorActivity with that entry's user name, picture
        // and owner id, tagged with "search" as the source.
        binding?.rvHistory?.adapter = TimelineViewHolder("search") {
            val intent = Intent(this, ValdeNorActivity::class.java)
            intent.putExtra("username", it.userName)
            intent.putExtra("profilePicUrl", it.profilePicUrl)
            intent.putExtra("userId", it.ownerId)
            intent.putExtra("from", "search")
            // The shared flag is set before startActivity, so it is already true when
            // ValdeNorActivity starts.
            AccountHelper.isValdeNorHost.set(true)
            startActivity(intent)
        }
        // Four history entries share each row.
        binding?.rvHistory?.layoutManager = GridLayoutManager(this, 4)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable: Drawable? = DrawableResolver.getDrawable(this, R.drawable.user_grid_vertical_divider)
        // When the drawable cannot be resolved, the decoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        binding?.rvHistory?.addItemDecoration(itemDecoration)
        binding?.tabLayout?.addOnTabSelectedListener(this)
        binding?.etSearch?.setOnEditorActionListener(SearchActionListener(this))
        binding?.etSearch?.addTextChangedListener(this)
        binding?.etSearch?.requestFocus()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab counts as position 0.
        binding?.mSearchViewModel?.selectedTab?.value = tab?.position ?: 0
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The clear icon is hidden for both a null and an empty field.
        binding?.ivClose?.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun finish() {
        val etSearch = binding?.etSearch
        if (etSearch != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // This runs before super.finish, while the field's window token is still valid for
            // hiding the keyboard.
            inputMethodManager.hideSoftInputFromWindow(etSearch.windowToken, 0)
        }
        super.finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // Clearing the text triggers afterTextChanged with an empty value, which hides this
            // same clear icon.
            R.id.ivClose -> binding?.etSearch?.setText("")
            R.id.tvRefresh -> {
                val query = binding?.etSearch?.text?.toString()
                // The query is null only when the binding or the field is missing; an empty string
                // is still passed to search.
                if (query != null) {
                    binding?.mSearchViewModel?.search(query)
                }
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
