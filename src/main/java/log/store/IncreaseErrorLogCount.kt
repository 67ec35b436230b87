/*
 * Increments the error-log counter in a mutable preferences snapshot; a missing entry counts as
 * zero, so the first call stores one.
 */
package log.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class IncreaseErrorLogCount(private val preferences: MutablePreferences) {
    operator fun invoke() {
        val errorCountKey = intPreferencesKey("error_log_count")
        val currentCount = preferences[errorCountKey] ?: 0
        preferences[errorCountKey] = currentCount + 1
    }
}
