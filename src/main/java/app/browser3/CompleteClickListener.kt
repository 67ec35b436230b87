/*
 * When a progress view completes, performs a click on the fragment's paste-link view so that its
 * click handler runs.
 */
package app.browser3

import ui.ProgressView

internal class CompleteClickListener(private val host: InsHomeFragment) : ProgressView.OnCompleteListener {
    override fun onComplete() {
        host.binding.tvPasteLink.performClick()
    }
}
