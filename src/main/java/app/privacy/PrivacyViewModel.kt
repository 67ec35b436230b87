/*
 * Exposes consent, seeded from SharedClient's session cookie check and false when there is no
 * config, and consentBinding, which is true only below Android Q.
 */
package app.privacy

import android.os.Build

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.shared.SharedClient

class PrivacyViewModel : ViewModel() {

    val consent = MutableLiveData(SharedClient.config?.hasSessionCookie() ?: false)
    val consentBinding = ObservableBoolean(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q))
}
