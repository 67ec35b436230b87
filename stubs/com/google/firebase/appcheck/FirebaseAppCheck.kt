// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which no registry here
// serves. It keeps the installed provider factory; no attestation takes place.
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {
    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

interface AppCheckProviderFactory
