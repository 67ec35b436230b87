// Stand-in for Firebase's Kotlin entry object (com.google.firebase:firebase-common-ktx), which no
// registry here serves; the product extensions (e.g. Firebase.functions) hang off it.
package com.google.firebase.ktx

object Firebase
