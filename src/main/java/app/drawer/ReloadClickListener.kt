package app.drawer

import android.view.View
import app.explore.ExploreFragment

/** The explore page's reload text: loads the explore list again after a failed load. */
class ReloadClickListener(private val fragment: ExploreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.reloadExploreData()
    }
}
