/*
 * Keeps one entitlement flag in SharedPreferences and mirrors it in a LiveData that starts from
 * the stored value. Each save writes to both.
 */
package app.billing

import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.MutableLiveData

import purchaseagent.PurchaseAgent as AdManager

class EntitlementStore(private val prefs: SharedPreferences) {
    val entitlementState: MutableLiveData<Boolean> = MutableLiveData(loadEntitlement())

    fun loadEntitlement(): Boolean {
        val value = prefs.getBoolean("has_entitlement", false)
        if ( AdManager.debug) Log.d("PurchaseAgent::", "[snapshot]get -> $value ")
        return value
    }

    fun saveEntitlement(value: Boolean) {
        // Unchanged values are skipped, so observers see only real changes. Setting value on
        // LiveData requires the main thread.
        if (loadEntitlement() == value) return
        if ( AdManager.debug) Log.d("PurchaseAgent::", "[snapshot]save -> $value ")
        prefs.edit().putBoolean("has_entitlement", value).apply()
        entitlementState.value = value
    }
}
