/*
 * Lazily builds the log text for a placement assignment, including a null placement.
 */
package app.ads

internal class AdBuildAssignLogMessage(val adPlacement: String?) : Function0<String> {
    override fun invoke() = "Advert:: buildAssign: adPlacement: $adPlacement"
}
