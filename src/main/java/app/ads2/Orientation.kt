package app.ads2

/**
 * The constructor int is not kept as a property. Only name and ordinal are readable.
 */
enum class Orientation(i: Int) { Portrait(1), Landscape(2) }
