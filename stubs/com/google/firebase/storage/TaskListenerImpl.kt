// Stand-in for Firebase Storage's per-task listener lists (com.google.firebase:firebase-storage),
// which no registry here serves.
package com.google.firebase.storage

class TaskListenerImpl {
    val syncObject = Any()
    val listenerQueue: MutableList<Any?> = ArrayList()
    val handlerMap: MutableMap<Any?, Any?> = HashMap()
}
