package splash

import androidx.lifecycle.ViewModel

/**
 * View model of the splash layout's viewModel variable; the splash screen binds no data from it.
 */
class MySplashViewModel : ViewModel()
