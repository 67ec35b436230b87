/*
 * Gives any subclass an up arrow in its action bar, and finishes the activity when that arrow is
 * tapped.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar

open class BackActivity :BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar : ActionBar? = supportActionBar
        // supportActionBar is null when the theme has no action bar; in that case no arrow is
        // added.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true tells the framework the up press was consumed after finish().
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
