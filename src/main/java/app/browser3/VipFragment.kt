/*
 * Shows the premium purchase page. It binds an ActionHandler view model, preselects the last
 * offered product and starts a purchase through PurchaseAgent when the buy button is tapped. Setup
 * happens in onActivityCreated, after onCreateView has stored the binding, and the observers for
 * the VIP state and the billing result are tied to the view lifecycle. Each page show, close and
 * purchase attempt is reported to Firebase Analytics and the app logger.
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
import app.binding.PremiumBindingBase
import app.browser2.MessageProgressDialog
import purchaseagent.PurchaseAgent as AdManager
import com.android.billingclient.api.SkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsEvent
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import viewmodel.ActionHandler

class VipFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through ?. so calls made after
     * clearing do nothing.
     */
    var binding: PremiumBindingBase? = null
    /**
     * Progress dialog created with an empty message once an activity is attached.
     */
    var billingHelper: MessageProgressDialog? = null
    /**
     * Also installed as the global PurchaseAgent listener; the buy handler sets its productId
     * before purchasing.
     */
    internal var pageTracker: VipPurchaseListener? = null

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Clears any earlier billing result before billingState is observed below, since a
        // LiveData observer receives the current value when it starts.
        AdManager.billingState.reset()
        binding?.setViewModel(ViewModelProvider(this).get(ActionHandler::class.java))
        // Defaults to the text FromPage when there are no arguments or no such key.
        val s = (arguments?.getString("FromPage") ?: "FromPage")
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
                // An empty list leaves the selection unchanged; with three products, index 2 is
                // selected.
                if (!list.isEmpty()) {
                    binding?.viewModel?.selectIndex(list.size - 1)
                }
            }
        })

        // Both observers use viewLifecycleOwner, so they are removed when the fragment's view is
        // destroyed.
        AdManager.vipState.observe(
            viewLifecycleOwner,
            CloseOnLoginObserver(this@VipFragment)
        )
        AdManager.billingState.state.observe(
            viewLifecycleOwner,
            Observer(ContinuePayHandler(this@VipFragment))
        )
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("vip_page_show", null)
            AppLogger.logEvent("vip_page_show", null)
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
                        // Recorded on the tracker before purchase is called.
                        pageTracker?.productId=it.sku

                        v?.also {view->
                            val context = view.context
                            (arguments?.getString("FromPage") ?: "").let { fromPage ->
                                val sku = it.sku

                                // Unlike onActivityCreated, this event logs a missing FromPage
                                // argument as an empty string.
                                val bundle = Bundle()
                                bundle.putString("from", fromPage)
                                bundle.putString("product_id", sku)
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent("vip_subscribe", bundle)
                                AppLogger.logEvent("vip_subscribe", bundle)
                            }
                            AdManager.purchase(activity,it)
                            // Inside this block, it still refers to the selected SkuDetails, whose
                            // id is logged as type after the purchase call.
                            this@VipFragment.context?.let {context->
                                val bundle = Bundle()
                                val sku = it.sku
                                bundle.putString("type", sku)
                                FirebaseAnalytics
                                    .getInstance(context)
                                    .logEvent("vip_page_buy", bundle)

                                AppLogger.eventBus
                                    .send(AnalyticsEvent("vip_page_buy", bundle))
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
        return DataBindingUtil.inflate<PremiumBindingBase>(layoutInflater, R.layout.vip_fragment, viewGroup, false)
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
