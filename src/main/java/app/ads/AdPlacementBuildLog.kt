/*
 * Lazily formats a log line with the requested placement and the filtered placement list.
 */
package app.ads

internal class AdPlacementBuildLog(val adPlacement: String?, val filterAdPlacementList: List<String>) : Function0<String> {
    override fun invoke() = "Advert:: build: adPlacement: $adPlacement, filterAdPlacementList: $filterAdPlacementList"
}
