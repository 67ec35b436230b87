// Stand-in for a Firebase Cloud Messaging request (com.google.firebase:firebase-messaging), which
// no registry here serves: something that blocks until it has its result.
package com.google.firebase.messaging

fun interface BlockingRequest {
    fun blockingGet(): Any?
}
