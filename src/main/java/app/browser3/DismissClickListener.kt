/*
 * A dialog action performs a click on the bound paste-link view; dismissing the dialog does
 * nothing.
 */
package app.browser3

import app.binding.HomeBindingBase
import app.browser2.DetectDialog

internal class DismissClickListener(private val binding: HomeBindingBase): DetectDialog.ActionListener {
    override fun onAction() {
        binding.tvPasteLink.performClick()
    }

    override fun dismiss() {

    }
}
