/*
 * Shows the premium purchase page variant whose events are tagged with_parse. It binds an
 * ActionHandler view model, preselects the last offered product and starts a PurchaseAgent
 * purchase from the buy button. Setup runs in onActivityCreated, after onCreateView has stored the
 * binding. DismissObserver hides the progress dialog and finishes the activity on a true VIP
 * state. ContinuePayObserver reads this fragment's binding to move a cancelled or failed purchase
 * to ContinuePayActivity.
 */
package app.browser3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.VipPurchaseListener
import app.ads.DismissRunnable
import app.binding.VipPaymentBinding
import app.browser2.MessageProgressDialog
import purchaseagent.PurchaseAgent as AdManager
import com.android.billingclient.api.SkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsEvent
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import viewmodel.ActionHandler

class VipProxyFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy; ContinuePayObserver reads the selected product
     * through it.
     */
    var binding: VipPaymentBinding? = null
    /**
     * Progress dialog with an empty message, hidden by DismissObserver on each VIP state change.
     */
    var billingHelper: MessageProgressDialog? = null
    /**
     * Installed as the global PurchaseAgent listener; its productId is set on each buy tap.
     */
    internal var pageTracker: VipPurchaseListener? = null
    /**
     * Copy of the FromPage argument, added to the vip_with_parse_buy event.
     */
    var fromPage: String? = null

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Clears any earlier billing result before billingState is observed below. A LiveData
        // observer gets the current value on start, so ContinuePayObserver could otherwise act on
        // a stale cancel or failure.
        AdManager.billingState.reset()
        binding?.setViewModel(ViewModelProvider(this).get(ActionHandler::class.java))
        // Falls back to the text FromPage when the argument is absent.
        val s = (arguments?.getString("FromPage") ?: "FromPage")
        fromPage = s
        binding?.viewModel?.fromPage = s
        binding?.lifecycleOwner = this
        binding?.tvBuy?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)
        activity?.let {
            billingHelper = MessageProgressDialog(it, "", true)
        }
        pageTracker = VipPurchaseListener(s)
        AdManager.vipPurchaseListener = pageTracker
        // Preselect the last offered product once the list is loaded
        binding?.viewModel?.skuList?.observe(viewLifecycleOwner, object : Observer<ArrayList<SkuDetails>> {
            override fun onChanged(list: ArrayList<SkuDetails>) {
                // An empty list keeps the current selection; with three products, index 2 is
                // chosen.
                if (!list.isEmpty()) {
                    binding?.viewModel?.selectIndex(list.size - 1)
                }
            }
        })
        // post queues the runnable on the view's message queue, so it runs after the current setup
        // finishes.
        binding?.tvSubTitle?.let { it.post(DismissRunnable(it)) }
        // Both observers are bound to viewLifecycleOwner and stop once the view is destroyed.
        AdManager.vipState.observe(viewLifecycleOwner, DismissObserver(this@VipProxyFragment))
        AdManager.billingState.state.observe(
            viewLifecycleOwner,
            Observer(ContinuePayObserver(this@VipProxyFragment))
        )
        val showBundle = androidx.core.os.bundleOf("FromPage" to s)
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("vip_with_parse_show", showBundle)
            AppLogger.logEvent("vip_with_parse_show", showBundle)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                v?.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("vip_close", null)
                    AppLogger.eventBus.send(AnalyticsEvent("vip_close", null))
                    activity?.finish()
                }
            }
            R.id.tvBuy -> {
                // Nothing happens unless an activity is attached and a product is selected.
                activity?.let {activity->
                    binding?.viewModel?.getSelectedSku()?.let {
                        pageTracker?.productId=it.sku

                        v?.also {view->
                            val context = view.context
                            (arguments?.getString("FromPage") ?: "").let { fromPage ->
                                val sku = it.sku

                                // Here a missing FromPage argument is logged as an empty string,
                                // not as the FromPage default.
                                val bundle = Bundle()
                                bundle.putString("from", fromPage)
                                bundle.putString("product_id", sku)
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent("vip_subscribe", bundle)
                                AppLogger.logEvent("vip_subscribe", bundle)
                            }
                            AdManager.purchase(activity,it)
                            this@VipProxyFragment.context?.let {context->
                                val bundle = Bundle()
                                val sku = it.sku
                                bundle.putString("type", sku)
                                // it is the selected SkuDetails. fromPage is set in
                                // onActivityCreated, so the unknow fallback applies only before
                                // that point.
                                bundle.putString("FromPage",fromPage?:"unknow")
                                FirebaseAnalytics
                                    .getInstance(context)
                                    .logEvent("vip_with_parse_buy", bundle)

                                AppLogger.eventBus
                                    .send(AnalyticsEvent("vip_with_parse_buy", bundle))
                            }
                        }
                    }
                }

            }
        }

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // view.
        return DataBindingUtil.inflate<VipPaymentBinding>(layoutInflater, R.layout.vip_proxy_fragment, viewGroup, false)
            .let {
                binding = it
                it?.root
            }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    companion object {
        const val defaultCode = 0
    }


}
