/*
 * Removes the error-log counter from a mutable preferences snapshot, so the next
 * IncreaseErrorLogCount call treats it as zero and stores one.
 */
package log.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class ResetErrorLogCount(private val preferences: MutablePreferences) {
    operator fun invoke() {
        val errorCountKey = intPreferencesKey("error_log_count")
        preferences.remove(errorCountKey)
    }
}
