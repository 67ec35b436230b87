package app.ads3

/**
 * The app's lifecycle-bound ad controller base. Its callers use no members of it; [AdController]
 * adds disable().
 */
interface LifecycleAdController
