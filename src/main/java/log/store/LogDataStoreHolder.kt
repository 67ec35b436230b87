/*
 * Gives code without its own Context the log DataStore, resolving it through the application
 * context on each access.
 */
package log.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.synerix.android.appcontext.AppContextHolder

object LogDataStoreHolder {
    val logDataStore: DataStore<Preferences>
        get() = AppContextHolder.appContext.appLogDataStore
}
