package purchaseconfig

/** The purchase agent's settings, set up by the Application. */
class PurchaseSettings {
    var jwtIss: String? = null
    var jwtKid: String? = null
    var jwtKey: String? = null
    var logEnabled = false
    var sandbox = false
    var appVersion = ""
    var appPackageName = ""
    var appName = ""
    var preloadEntitlements = false
    /** Sent as User-Agent to the purchase server when not empty. */
    var userAgent = ""

    override fun toString(): String =
        "PurchaseSettings(jwtIss=$jwtIss, jwtKid=$jwtKid, logEnabled=$logEnabled, sandbox=$sandbox, " +
            "appVersion=$appVersion, appPackageName=$appPackageName, appName=$appName, " +
            "preloadEntitlements=$preloadEntitlements)"
}
