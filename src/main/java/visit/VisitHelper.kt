package visit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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

    /** Names of the users opened from the "frequent" list, oldest first (common_sp
     * "visited_user_names", a JSON list); null before any was saved. */
    val visitedUserNames = MutableLiveData<ArrayList<String>?>(
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("visited_user_names", null)?.let {
            Gson().fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type)
        }
    )
}
