package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows this dialog fragment in [activity], unless the activity is finishing or its state is
 * already saved (a commit then would throw).
 */
fun DialogFragment.showDialog(activity: FragmentActivity) {
    if (activity.isFinishing || activity.isDestroyed) return
    val manager = activity.supportFragmentManager
    if (manager.isStateSaved) return
    show(manager, javaClass.simpleName)
}
