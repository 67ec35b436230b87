/*
 * The delegate backs appLogDataStore with a single preferences file named app_log_info, which
 * every Context reaches through this property.
 */
package log.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.appLogDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_log_info",
)
