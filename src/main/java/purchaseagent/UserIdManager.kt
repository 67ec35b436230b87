package purchaseagent

import android.content.Context
import java.util.UUID

/** The install's user id for the purchase server, kept in the purchase agent's preferences. */
class UserIdManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("purchase_agent", Context.MODE_PRIVATE)

    fun getUserId(): String? = prefs.getString("user_id", null)

    /** Makes and stores a new random id; returns it. */
    fun initUserId(): String {
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("user_id", id).apply()
        return id
    }
}
