package app.home

import androidx.lifecycle.i0_2

/**
 * Declares no members of its own, so all behaviour comes from its superclass.
 */
class TrendingViewModel : i0_2()
