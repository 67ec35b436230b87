package app.preview

import android.view.View

/** Takes taps on the profile area so they do not reach the pager below it. */
object ProfileAreaClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
