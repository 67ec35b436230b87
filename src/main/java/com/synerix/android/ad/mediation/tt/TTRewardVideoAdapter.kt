/*
 * Bridges Google Mobile Ads rewarded mediation to the openadsdk reward-video API. initialize only
 * checks that some REWARDED configuration carries a "parameter" value. loadRewardedAd splits that
 * value into appId and codeId, gets a loader from TTAdLoaderFactory, builds an AdSlot and starts
 * an asynchronous load. mRewardedAdListener stores the loaded ad, attaches
 * tikTokRewardedInteractiveListener and calls onSuccess, keeping the returned callback so later
 * show, click, close and reward events are forwarded to it. showAd works only after that success
 * and presents with the Activity saved during loading.
 */
package com.synerix.android.ad.mediation.tt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.annotation.Keep

import com.synerix.android.ad.mediation.tt.core.MediationLogger
import com.synerix.android.ad.mediation.tt.core.TTAdLoaderFactory

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.google.android.gms.ads.rewarded.RewardItem

import java.util.concurrent.atomic.AtomicBoolean

@Keep
class TTRewardVideoAdapter : Adapter(), MediationRewardedAd {

    /**
     * Saved by loadRewardedAd; showAd presents with this Activity, not with the context passed to
     * it.
     */
    private var mContext: Activity? = null
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Set true only in onRewardVideoAdLoad and false only in onError; showAd checks it before
     * presenting.
     */
    private val isLoadSuccess: AtomicBoolean = AtomicBoolean(false)

    /**
     * Null until a load succeeds, so interaction events that arrive earlier are dropped by the
     * safe calls below.
     */
    private var admobRewardedAdCallback: MediationRewardedAdCallback? = null

    /**
     * Kept from the latest loadRewardedAd call so the asynchronous listener can report back; a
     * later load replaces it.
     */
    private var admobAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>? = null

    override fun initialize(
        context: Context?,
        initializationCallback: InitializationCompleteCallback?,
        config: List<MediationConfiguration>?
    ) {
        if (context !is Activity) {
            initializationCallback?.onInitializationFailed("TT Mediation SDK requires an Activity context to initialize")
            return
        }
        val adUnitIDs = ArrayList<String>()
        config?.forEach {
            if (it.format != AdFormat.REWARDED) {
                return@forEach
            }
            // Only the first comma-separated field is used here, so "a,b" adds "a"; loadRewardedAd
            // reads the same field as appId.
            val parts = it.serverParameters.getString("parameter")?.split(",")
            if (parts != null) {
                val cardId = parts.getOrNull(0)
                if (cardId != null) {
                    adUnitIDs.add(cardId)
                }
            }
        }
        if (MediationLogger.isLoggable()) {
            Log.d("Ad-Mediation-TT", "TTRewardVideoAdapter.initialize: adUnitIDs=$adUnitIDs")
        }
        // Succeeds only when at least one REWARDED configuration supplied a "parameter" value.
        if (adUnitIDs.isEmpty()) {
            initializationCallback?.onInitializationFailed("Sample SDK requires an Activity context to initialize")
            return
        } else {
            initializationCallback?.onInitializationSucceeded()
        }
    }

    override fun getSDKVersionInfo(): VersionInfo? = null

    override fun getVersionInfo(): VersionInfo? = null

    override fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>?
    ) {
        // Stored before validation so every failure path and the later listener callbacks report
        // to this load's callback.
        admobAdLoadCallback = mediationAdLoadCallback

        val context: Context = mediationRewardedAdConfiguration.context
        val extras: Bundle? = mediationRewardedAdConfiguration.mediationExtras
        // Check for valid context.
        if (context !is Activity) {
            mediationAdLoadCallback?.onFailure("Context is null or not Activity")
            return
        }

        this.mContext = context

        // Grab the server parameters
        val serverParameters: Bundle? = mediationRewardedAdConfiguration.serverParameters
        // For example "123,456" gives appId "123" and codeId "456"; a single value leaves codeId
        // null, so the check below fails the load.
        val idInfo = serverParameters?.getString("parameter")?.split(",")
        val appId = idInfo?.getOrNull(0)
        val codeId = idInfo?.getOrNull(1)

        if (MediationLogger.isLoggable()) {
            Log.d(
                "Ad-Mediation-TT",
                "TTRewardVideoAdapter.loadRewardedAd: codeId=$codeId, appId=$appId"
            )
        }

        if (codeId.isNullOrEmpty() || appId.isNullOrEmpty()) {
            mediationAdLoadCallback?.onFailure("codeId=$codeId, appId=$appId, invalid")
            if (MediationLogger.isLoggable()) {
                Log.e(
                    "Ad-Mediation-TT",
                    "TTRewardVideoAdapter.loadRewardedAd: codeId=$codeId, appId=$appId, invalid, return"
                )
            }
            return
        }

        val ttAdLoader = TTAdLoaderFactory.getAdLoader(context, appId)

        // The factory can return null, which ends the load with a failure instead of a request.
        if (ttAdLoader == null) {
            if (MediationLogger.isLoggable()) {
                Log.d("Ad-Mediation-TT", "TTRewardVideoAdapter.loadRewardedAd: ttAdLoader=null, return")
            }
            mediationAdLoadCallback?.onFailure("ttAdLoader=null")
            return
        }

        if (extras != null) {
            // Forwarded only when the key is present, so the default of 1 applies only if the
            // stored value is not an Int.
            if (extras.containsKey("gdpr")) {
                val isGDPR = extras.getInt("gdpr", 1)
                TTAdLoaderFactory.setGdpr(isGDPR)
            }
        }

        // The reward name and amount set here are fixed; the reward reported to the mediation
        // callback comes from onRewardVerify's arguments instead.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("default_reward")                                  //奖励的名称
            .setRewardAmount(1)                                               //奖励的数量
            .setUserID("default_user")                                        //用户id
            .setMediaExtra("media_extra")                                     //附加参数
            .setOrientation(1)
            .build()

        // Success or failure arrives later through mRewardedAdListener, not from this call.
        ttAdLoader.loadRewardVideoAd(adSlot, mRewardedAdListener)
    }

    override fun showAd(context: Context) {
        // Before a successful load this returns silently and reports no show failure.
        if (!isLoadSuccess.get()) {
            return
        }
        mContext?.let {
            mttRewardVideoAd?.showRewardVideoAd(it)
        }
    }

    private val mRewardedAdListener: TTAdNative.RewardVideoAdListener =
        object : TTAdNative.RewardVideoAdListener {
            // Only the message is passed on; the numeric code is logged.
            override fun onError(code: Int, message: String) {
                isLoadSuccess.set(false)
                admobAdLoadCallback?.onFailure(message)
                if (MediationLogger.isLoggable()) {
                    Log.d(
                        "Ad-Mediation-TT",
                        "TTRewardVideoAdapter.onError: code=$code, message=$message"
                    )
                }
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                if (MediationLogger.isLoggable()) {
                    Log.d("Ad-Mediation-TT", "TTRewardVideoAdapter.onRewardVideoAdLoad: ")
                }
                isLoadSuccess.set(true)
                mttRewardVideoAd = ttRewardVideoAd
                // The interaction listener is attached before onSuccess runs, so events are routed
                // to admobRewardedAdCallback once it is assigned.
                mttRewardVideoAd?.setRewardAdInteractionListener(tikTokRewardedInteractiveListener)
                admobAdLoadCallback?.also {
                    // The callback returned by onSuccess is kept for all later interaction events.
                    admobRewardedAdCallback =
                        it.onSuccess(this@TTRewardVideoAdapter) as MediationRewardedAdCallback
                }
            }
        }


    private val tikTokRewardedInteractiveListener: TTRewardVideoAd.RewardAdInteractionListener =
        object : TTRewardVideoAd.RewardAdInteractionListener {
            // A single show event is reported as both an open and a video start.
            override fun onAdShow() {
                admobRewardedAdCallback?.onAdOpened()
                admobRewardedAdCallback?.onVideoStart()
            }

            override fun onAdVideoBarClick() {
                admobRewardedAdCallback?.reportAdClicked()
            }

            override fun onAdClose() {
                admobRewardedAdCallback?.onAdClosed()
            }

            override fun onVideoComplete() {
                admobRewardedAdCallback?.onVideoComplete()
            }

            override fun onVideoError() {
                // A playback error is reported as a failure to show.
                admobRewardedAdCallback?.onAdFailedToShow("onVideoError")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String
            ) {
                // A reward is granted only when verification passes, using the amount and name
                // from these arguments.
                if (rewardVerify) {
                    admobRewardedAdCallback?.onUserEarnedReward(object : RewardItem {
                        override fun getAmount(): Int {
                            return rewardAmount
                        }

                        override fun getType(): String {
                            return rewardName
                        }
                    })
                }
            }

            override fun onSkippedVideo() {
            }
        }
}
