/*
 * Shows the shared HomeViewModel through a data-bound layout. The binding gets the view model and
 * the view's lifecycle owner so its bound expressions can observe data while the view exists.
 * onSaveInstanceState writes nothing to the bundle.
 */
package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentContentCollectBinding
import app.home.HomeViewModel
import logging.AppLogger

class CollectFragment(itemId: Int, private val viewModel: HomeViewModel) : ItemFragment(itemId) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentContentCollectBinding.inflate(inflater, container, false).also {
            it.item = viewModel
            // Using viewLifecycleOwner instead of the fragment ties binding observers to the view,
            // so they stop when the view is destroyed even if the fragment instance lives on.
            it.setLifecycleOwner(viewLifecycleOwner)
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log { "onViewCreated: " }

    }
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
