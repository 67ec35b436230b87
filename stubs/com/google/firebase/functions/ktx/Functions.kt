// Stand-in for the Kotlin extension of Firebase Cloud Functions (firebase-functions-ktx), which no
// registry here serves: Firebase.functions gives the stand-in FirebaseFunctions.
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
