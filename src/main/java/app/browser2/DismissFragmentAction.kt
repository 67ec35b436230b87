/*
 * A callable action that dismisses the given feedback panel, allowing state loss.
 */
package app.browser2

class DismissFragmentAction(val dialogFragment: FeedbackPanel) :
    () -> Unit {

    override fun invoke() {
        dialogFragment.dismissAllowingStateLoss()
    }

}
