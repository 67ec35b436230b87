/*
 * Formats a log line comparing a unit's daily click count with the configured limit.
 */
package app.ads

class CooledStateLogMessage(val adId: String, val clickCount: Int) : () -> String {

    override fun invoke(): String {
        return "Advert:: isInitAdCooled: $adId today click count:: $clickCount, config count : ${InterstitialLoader.cooledClickCountConfig}"
    }

}
