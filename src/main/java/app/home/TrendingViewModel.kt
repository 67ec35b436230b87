/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package app.home

import androidx.lifecycle.ViewModel

class TrendingViewModel : ViewModel()
