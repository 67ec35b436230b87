package app.common

import app.ads2.AdManager

object ArrayUtils {
    /** Hands the test device ids to every test-device initializer registered in AdManager. */
    fun register(ids: Array<String>) {
        AdManager.pendingRequests.values.forEach { it(ids.toList()) }
    }
}
