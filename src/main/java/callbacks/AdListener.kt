package callbacks

import android.view.View

/** Told about the icon ad of [view]. */
class AdListener(val view: View)
