package core

/** The ad platform chosen at start-up from remote config: "admob-ad" or "huawei-ad". */
object AdPlatformHolder {
    var platform: String = "admob-ad"
}
