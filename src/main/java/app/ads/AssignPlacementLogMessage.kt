/*
 * Lazily builds the log text for the assigned placement, including a null placement.
 */
package app.ads

internal class AssignPlacementLogMessage(val assignAdPlacement: String?) : Function0<String> {
    override fun invoke() = "Advert:: buildAssign1: assignAdPlacement: $assignAdPlacement"
}
