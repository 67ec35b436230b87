package visit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import analytics.EventAgent

/** Which parts of the home screen the user has opened, also kept in the common_sp preferences. */
object VisitHelper {
    val visitState: VisitState by lazy { VisitState(EventAgent.appContext) }
}

class VisitState(val context: Context) {
    /** The home task card's "more" was opened (common_sp "visit_home_task_more"). */
    val moreVisited = MutableLiveData(
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("visit_home_task_more", false)
    )
}
