/*
 * Log message builder that formats the received messaging token only when invoked.
 */
package app.analytics2

class CloudMessagingTokenLog(val token: String) : Function0<Any> by({
    "Firebase:: initCloudMessaging: FirebaseMessaging token: $token"
})
