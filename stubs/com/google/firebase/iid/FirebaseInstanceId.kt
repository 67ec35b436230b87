// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which no registry here
// serves. The id is made once per install and kept in the app's preferences.
package com.google.firebase.iid

import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseInstanceId private constructor() {
    val id: String
        get() {
            val prefs = FirebaseApp.getInstance().applicationContext
                .getSharedPreferences("firebase_iid_stand_in", 0)
            return prefs.getString("id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
        }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
