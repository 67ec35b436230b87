/*
 * Wraps the UMP consent information in one process-wide instance that acts as an AdController. It
 * exposes the raw consent status and a disabled flag. The flag starts true when the status read at
 * construction is obtained or not required. disable() forces it true, and nothing here sets it
 * back to false.
 */
package com.synerix.android.admob.consent

import app.ads3.AdController
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(private val context: Context) : AdController {

    companion object {

        @Volatile
        private var instance: ConsentManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second read inside the lock keeps two threads from both constructing one.
         */
        fun getInstance(context: Context): ConsentManager =
            instance
                ?: synchronized(this) {
                instance
                    ?: let {
                        ConsentManager(context.applicationContext).also { instance = it }
                    }
            }
    }

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context.applicationContext)

    private val lazyParams = lazy { ConsentRequestParameters.Builder() }

    var disabled: Boolean = getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
            || getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
        private set

    /** 0 Unknown, 1 Not Required, 2 Required, 3 Obtained */
    fun getConsentStatus(): Int {
        return consentInformation.consentStatus
    }


    override fun disable() {
        this.disabled = true
    }

}
