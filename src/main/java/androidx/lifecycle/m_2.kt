package androidx.lifecycle

/**
 * The app's lifecycle-bound ad controller base (decompiled name). Its callers use no members of
 * it; [app.ads3.AdController] adds disable().
 */
interface m_2
