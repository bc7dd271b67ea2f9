/*
 * Manages the app's ads and its user-consent flow: it loads banner, native, interstitial, rewarded
 * and app-open ads and can show a consent form. A single instance is created by init() and held in
 * the companion; it keeps the loaded ads, the adsEnabled flag and counters. setupAds uses the
 * billing state to choose between clearing everything and turning adsEnabled on to start the
 * native, interstitial and rewarded loads. Load callbacks store each ad in its field, and failed
 * loads reschedule themselves on the main looper after 10 seconds. Consent work goes through
 * requestConsentUpdate, loadConsentForm and showConsentForm, each handing its outcome to listener
 * objects built with onDone or the activity.
 */
package com.brilelin.ovpn.helpers

import a6.az
import a6.bp
import a6.cl
import a6.cm
import a6.cp
import a6.d50
import a6.dn
import a6.e50
import a6.gm
import a6.hm
import a6.im
import a6.`is`
import a6.kl
import a6.kp0
import a6.ll
import a6.n10
import a6.o40
import a6.rl
import a6.so
import a6.zg
import a6.zl
import a6.zm

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.d_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import b5.a1_2

import base.AdActivity
import base.BaseActivity

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.consent_sdk.zzj

import core.AdsConfig
import core.BannerAdListener
import core.BillingManager
import core.CloseAppClickListener
import core.ConsentFormDismissedListener
import core.ConsentFormLoadFailureListener
import core.ConsentFormLoadSuccessListener
import core.ConsentResetAction
import core.ConsentUpdateFailureListener
import core.ConsentUpdateSuccessListener
import core.InterstitialLoadCallback
import core.NativeAdLoadedListener
import core.ReloadFormClickListener

import g6.f0_2
import g6.i0_2
import g6.i_2
import g6.p0_2
import g6.p_2
import g6.t0_2
import g6.w0

import q5.e0_2

import r5.m_2

import t4.f_2
import t4.g_2
import t4.h

/**
 * Only init() can construct it, since the constructor is private; every lifecycle callback it
 * overrides is empty, so registering it as an observer does nothing by itself.
 */
class AdsManager private constructor() : DefaultLifecycleObserver {

    companion object {
        /**
         * Assigned by init(), which must run before showInterstitial, resetConsent and similar
         * calls; otherwise accessing it throws UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: AdsManager

        /**
         * Each call replaces instance with a fresh object, which drops the ads, flags and counters
         * held by the previous one.
         */
        fun init() { instance = AdsManager() }

        init {
            fd.a_2.a(-1665133353923248267L)
            fd.a_2.a(-1665133229369196683L)
        }

        val strings: List<String> = listOf(
            fd.a_2.a(-1665133087635275915L),
            fd.a_2.a(-1665132963081224331L),
            fd.a_2.a(-1665103134533353611L)
        )

        /**
         * Shows at most on every other call. showCount starts at 0, so the first call tests 0 ==
         * 1, leaves showCount at 1 and shows. The second call tests 1 == 1, resets to 0 and
         * returns, and the third shows again. Nothing shows while no interstitial is stored,
         * though the counter still advances; while adsSuspended is set it returns before counting.
         */
        fun showInterstitial(activity: AdActivity<*>) {
            fd.a_2.a(-1665135552946503819L)
            val ads = instance
            if (ads.adsSuspended) return
            if (ads.showCount++ == 1) {
                ads.showCount = 0
                return
            }
            ads.interstitialAd?.d(activity)
        }

        /**
         * Clears the stored consent state before asking again. It sets consentInformation.c.b to
         * null, passes the store's fields to f0_2.b, empties store.c and removes the three consent
         * keys from the backing preferences. It then starts a fresh requestConsentUpdate whose
         * completion runs ConsentResetAction.
         */
        fun resetConsent(ads: AdsManager, activity: BaseActivity<*>) {
            val consentInformation = j8.e_2.a(activity) as t0_2
            consentInformation.c.b.set(null)
            val store = consentInformation.a
            f0_2.b(store.a, store.c)
            store.c.clear()
            store.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply()
            ads.requestConsentUpdate(activity, ConsentResetAction(ads, activity))
        }

        /**
         * Uses AdsConfig.getAdUnitId(), not the interstitial preference key that
         * preloadInterstitial reads, and leaves the outcome to InterstitialLoadCallback.
         */
        fun loadInterstitialAd(ads: AdsManager, activity: BaseActivity<*>) {
            c5.a_2.a(activity, AdsConfig.getAdUnitId(), ads.createAdRequest(), InterstitialLoadCallback(ads, activity))
        }

        /**
         * Builds a new banner sized to its container. The width in dp comes from the layout, or
         * from the screen width when the layout reports width 0. The height is picked by width
         * band, capped at 15% of the screen height and at 90, with 50 as the floor.
         */
        fun loadBanner(ads: AdsManager, activity: AdActivity<*>, layout: FrameLayout) {
            if (!ads.adsEnabled) return
            val defaultDisplay = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(outMetrics)
            val density = outMetrics.density
            val heightMin = 50
            val heightSmall = 60
            val heightLarge = 90
            var width = layout.width.toFloat()
            if (width == 0f) {
                width = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (width / density).toInt()
            // Old views are removed from the layout and the new banner is added before it is
            // configured; the view goes into bannerView, replacing any earlier one.
            ads.bannerView = h(activity).apply {
                layout.removeAllViews()
                layout.addView(this)
                val preferences = AdsConfig.getPreferences()
                val key = AdsConfig.BANNER_ID_KEY
                setAdUnitId(preferences.getString(key, fd.a_2.a(-1665101201798070411L)) ?: fd.a_2.a(-1665101214682972299L))
                val context = if (activity.applicationContext != null) activity.applicationContext else activity
                val resources = context.resources
                val displayMetrics = resources?.displayMetrics
                // heightDp is -1 when resources, display metrics or configuration are missing, and
                // that selects the fixed size g_2.q instead of a computed one.
                val heightDp = if ((resources != null && displayMetrics != null) && resources.configuration != null) Math.round(displayMetrics.heightPixels / displayMetrics.density) else -1
                val adSize = if (heightDp == -1) {
                    g_2.q
                } else {
                    // Example: a 360 x 800 dp screen gives maxAdHeight = min(90, round(120)) = 90.
                    // 360 falls in the last band, so round(360 / 320 * 50) = 56, and the size
                    // becomes 360 x max(min(56, 90), 50) = 360 x 56. A width of 700 dp would
                    // instead give round(700 / 728 * 90) = 87.
                    val maxAdHeight = Math.min(heightLarge, Math.round(heightDp * 0.15f))
                    val inlineAdaptiveSize = when {
                        adWidth > 655 -> Math.round(adWidth / 728f * heightLarge)
                        adWidth > 632 -> 81
                        adWidth > 526 -> Math.round(adWidth / 468f * heightSmall)
                        adWidth > 432 -> 68
                        else -> Math.round(adWidth / 320f * heightMin)
                    }
                    val maxAdHeightFit = Math.min(inlineAdaptiveSize, maxAdHeight)
                    g_2(adWidth, Math.max(maxAdHeightFit, heightMin))
                }
                adSize.d = true
                setAdSize(adSize)
                setAdListener(BannerAdListener(ads, activity, layout))
                a(ads.createAdRequest())
            }
        }

    }

    /**
     * Set by preloadInterstitial's success callback and shown by showInterstitial; it stays null
     * until such a load succeeds.
     */
    var interstitialAd: c5.a_2? = null
    var rewardedAd: i5.a_2? = null
    var nativeAd: NativeAd? = null
    /**
     * Stays false until setupAds finds no subscription; it gates loadNativeAd, loadBanner and the
     * rewarded and interstitial retries.
     */
    var adsEnabled: Boolean = false
    var bannerView: h? = null
    var consentForm: j8.a_2? = null
    var appOpenAd: v4.a_2? = null
    var preloadedInterstitialAd: c5.a_2? = null
    /**
     * Only showInterstitial changes it, and it alternates between 0 and 1.
     */
    var showCount: Int = 0
    /**
     * While true, showInterstitial returns without showing or advancing showCount.
     */
    var adsSuspended: Boolean = false
    /**
     * Time in milliseconds of the last successful app-open load, 0 until then.
     */
    var lastLoadTime: Long = 0L

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Every load gets a new request object made from a default builder with nothing set on it.
     */
    fun createAdRequest() : f_2 {
        return f_2(f_2.a_2())
    }

    /**
     * removeAdsActive reads the billing client's result for "subscriptions" before the
     * subscription check. For a non-subscriber, any code other than -2 leads to showPremiumOffer
     * instead of setPremiumState(false).
     */
    fun setupAds(activity: AdActivity<*>) {
        fd.a_2.a(-1665132142742470795L)
        val isSubscribed = BillingManager.instance.isSubscribed
        val removeAdsActive = BillingManager.instance.billingClient.b("subscriptions").a != -2
        // A subscriber has the interstitial, preloaded, rewarded and app-open fields cleared,
        // while nativeAd and bannerView are left as they are. The activity then removes its ad
        // views and switches to premium. With adsEnabled false, later loadNativeAd and loadBanner
        // calls do nothing.
        if (isSubscribed) {
            adsEnabled = false
            appOpenAd = null
            interstitialAd = null
            preloadedInterstitialAd = null
            rewardedAd = null
            activity.removeAdViews()
            activity.setPremiumState(true)
            activity.onPremiumActivated()
            return
        }
        // adsEnabled must be set before these loads, because loadNativeAd returns at once while it
        // is false and the retry callbacks check it. Two interstitial loads start here:
        // preloadInterstitial from the interstitial preference key, and one from
        // AdsConfig.getAdUnitId() that InterstitialLoadCallback handles.
        adsEnabled = true
        loadNativeAd(activity)
        preloadInterstitial(activity)
        c5.a_2.a(activity, AdsConfig.getAdUnitId(), createAdRequest(), InterstitialLoadCallback(this, activity))
        loadRewardedAd(activity)
        if (removeAdsActive) activity.showPremiumOffer()
        else activity.setPremiumState(false)
    }

    /**
     * Builds request parameters with the builder flag a set to false and runs the update on the
     * updater's executor instead of the calling thread. The success listener gets the consent
     * info, this manager, the activity and onDone; the failure listener gets only this manager and
     * onDone.
     */
    fun requestConsentUpdate(activity: BaseActivity<*>, onDone: () -> Unit) {
        fd.a_2.a(-1665131945173975179L)
        val builder = j8.c_2.a_2().apply { a = false }
        val info = j8.e_2.a(activity)
        val parameters = j8.c_2(builder)
        val successListener = ConsentUpdateSuccessListener(info, this, activity, onDone)
        val failureListener = ConsentUpdateFailureListener(this, onDone, 0)
        val updater = (info as t0_2).b
        updater.c.execute(w0(updater, activity, parameters, successListener, failureListener))
    }

    fun showConsentForm(activity: BaseActivity<*>) {
        if (consentForm == null) return

        // Reads the stored status from the consent store's preferences, with 0 when it is absent.
        // Only statuses 2 and 3 lead to any action, and the method does nothing at all while
        // consentForm is null.
        val consentStatus = (j8.e_2.a(activity) as t0_2).a.b.getInt("consent_status", 0)

        when (consentStatus) {
            2 -> {
                val form = consentForm
                if (form != null) {
                    val dismissedListener = ConsentFormDismissedListener(this, activity)
                    // Status 2 must be handled on the main thread, or it throws. The form shows
                    // only once per form object: once compareAndSet has flipped the flag, a later
                    // call reports error code 3 to the dismissed listener instead of showing.
                    val formImpl = form as g6.k_2
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw IllegalStateException("Method must be call on main thread.")
                    }
                    if (!formImpl.h.compareAndSet(false, true)) {
                        dismissedListener.a(zzj(3, "ConsentForm#show can only be invoked once.").a())
                    } else {
                        // Lifecycle callbacks are registered on formImpl.a and kept in formImpl.k,
                        // and the activity is stored for the form before the dialog is built.
                        val lifecycleCallbacks = i_2(formImpl, activity)
                        formImpl.a.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                        formImpl.k.set(lifecycleCallbacks)
                        formImpl.b.a = activity
                        // The dialog is full-screen and transparent, and it cannot be cancelled.
                        // The dismissed listener is stored only after the window check, so a null
                        // window reports an error without the listener being kept.
                        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                        dialog.setContentView(formImpl.g)
                        dialog.setCancelable(false)
                        val window = dialog.window
                        if (window == null) {
                            dismissedListener.a(zzj(3, "Activity with null windows is passed in.").a())
                        } else {
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            formImpl.j.set(dismissedListener)
                            dialog.show()
                            formImpl.f = dialog
                            formImpl.g.a("UMP_messagePresented", "")
                        }
                    }
                }
            }
            3 -> {
                val sharedPref = AdsConfig.getPreferences()
                val savedValue = sharedPref.getString(fd.a_2.a(-1665101253337677963L), null)
                // The alert appears only when the saved preference equals the fixed value. Reload
                // clears consent through resetConsent and asks again, and Close hands off to
                // CloseAppClickListener.
                if (savedValue == fd.a_2.a(-1665101347826958475L)) {
                    val reload = { resetConsent(this, activity) }
                    d_2.a_2(activity).apply {
                        e(com.tech.vpnpro.R.string.not_consented_title)
                        b(com.tech.vpnpro.R.string.not_consented_message)
                        a.k = false
                        d(com.tech.vpnpro.R.string.reload_form, ReloadFormClickListener(reload))
                        c(com.tech.vpnpro.R.string.close_app, CloseAppClickListener(activity))
                        f()
                    }
                }
            }
        }
    }

    /**
     * Reads the native ad unit from preferences and builds a loader through the remote builder,
     * then attaches the listener, the failure handler and the options in turn. Each
     * RemoteException is logged and the steps go on. If building the loader fails, a fallback
     * loader built from bp(cp()) is used, so the request is still sent.
     */
    fun loadNativeAd(activity: AdActivity<*>) {
        if (!adsEnabled) return
        val preferences = AdsConfig.getPreferences()
        val key = AdsConfig.NATIVE_ID_KEY
        val nativeId = preferences.getString(key, fd.a_2.a(-1665101227567874187L)) ?: fd.a_2.a(-1665100965574869131L)
        m_2.i(activity, "context cannot be null")
        val adClient: gm = im.f.b
        val adapterCreator = az()
        val builderCall: hm<zm> = cm(adClient, activity, nativeId, adapterCreator)
        val loaderBuilder: zm = builderCall.d(activity, false)
        // NativeAdLoadedListener receives the loaded ad; this method never writes nativeAd itself.
        val nativeAdListener = NativeAdLoadedListener(this, activity)
        try {
            loaderBuilder.w0(n10(nativeAdListener))
        } catch (remoteException: RemoteException) {
            a1_2.k("Failed to add google native ad listener", remoteException)
        }
        val adListener = object : t4.c_2() {
            override fun c(error: t4.k_2) {
                // A failed native load retries every 10 seconds until the activity is destroyed.
                // Each retry stops at the adsEnabled check once ads are turned off.
                Handler(Looper.getMainLooper()).postDelayed({ if (!activity.isDestroyed) loadNativeAd(activity) }, 10000L)
            }
        }
        try {
            loaderBuilder.q0(cl(adListener))
        } catch (remoteException: RemoteException) {
            a1_2.k("Failed to set AdListener.", remoteException)
        }
        try {
            loaderBuilder.F1(`is`(4, false, -1, false, 1, null, false, 0))
        } catch (remoteException: RemoteException) {
            a1_2.k("Failed to specify native ad options", remoteException)
        }
        val adLoader: t4.e_2 = try {
            t4.e_2(activity, loaderBuilder.b(), kl.a)
        } catch (remoteException: RemoteException) {
            a1_2.h("Failed to build AdLoader.", remoteException)
            t4.e_2(activity, bp(cp()), kl.a)
        }
        adLoader.a(createAdRequest())
    }

    /**
     * Both listeners get onDone, so the caller learns of success or failure through them. The
     * main-thread check runs after the listeners are created and p0_2.Q(activity).Y() has run, so
     * an off-thread call still does that work before throwing.
     */
    fun loadConsentForm(activity: BaseActivity<*>, onDone: () -> Unit) {
        val onLoadSuccess = ConsentFormLoadSuccessListener(this, onDone, 0)
        val onLoadFailed = ConsentFormLoadFailureListener(this, onDone)
        val consentForm = p0_2.Q(activity).Y()
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException("Method must be call on main thread.")

        val formData = consentForm.b.get()
        // With no form data, the failure listener gets error code 3 and no WebView is set up.
        if (formData == null) onLoadFailed.a(zzj(3, "No available form can be built.").a())
        else {
            val config: kp0 = consentForm.a.a_7()
            config.w = formData
            val mainActivity = (config.v as g6.e_2)
            // The form's WebView gets a transparent background, JavaScript and the p_2 client. The
            // success and failure pair is stored in form.i, and the form's HTML is loaded with its
            // base URL. e0_2(form, 13) is posted on i0_2.a to run 10 seconds later.
            g6.d_2(mainActivity, formData, null).a.a_7().let { form ->
                val webView = (form.e as g6.r).a_7()
                form.g = webView
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = p_2(webView)
                form.i.set(g6.j_2(onLoadSuccess, onLoadFailed))
                form.g.loadDataWithBaseURL(form.d.a, form.d.b, "text/html", "UTF-8", null)
                i0_2.a.postDelayed(e0_2(form, 13), 10000L)
            }
        }
    }

    /**
     * Unlike the native and banner loads, this one starts without an adsEnabled check; only the
     * retry checks it. If loader.a is null, no request is made and neither callback fires.
     */
    fun loadRewardedAd(activity: BaseActivity<*>) {
        val adUnitId = AdsConfig.getAdUnitId()
        val request = createAdRequest()
        val loaderCallback = object : c5.b_2() {
            override fun b(error: t4.k_2) {
                fd.a_2.a(-1665132185692143755L)
                // A failed rewarded load retries every 10 seconds while ads are enabled and the
                // activity is not destroyed.
                Handler(Looper.getMainLooper()).postDelayed({ if (adsEnabled && !activity.isDestroyed) loadRewardedAd(activity) }, 10000L)
            }
            // The loaded ad replaces any earlier rewardedAd.
            override fun d(loadedAd: Any) {
                val ad = loadedAd as i5.a_2
                fd.a_2.a(-1665132181397176459L)
                rewardedAd = ad
            }
        }
        m_2.i(activity, "Context cannot be null.")
        val loader = e50(activity, adUnitId)
        val adRequest: so = request.a
        try {
            val service: o40? = loader.a
            if (service != null) {
                service.W1(kl.a.a(loader.b, adRequest), d50(loaderCallback, loader))
            }
        } catch (remoteException: RemoteException) {
            a1_2.l("#007 Could not call remote method.", remoteException)
        }
    }

    // A loaded app-open ad is reused for up to four hours.
    fun isAppOpenAdValid(): Boolean {
        // A load stamped at time T counts as valid up to T + 14,400,000 ms, excluding that instant
        // because the test is strict. With no ad held, the result is false whatever lastLoadTime
        // holds.
        return appOpenAd != null && System.currentTimeMillis() - lastLoadTime < 14400000L
    }

    /**
     * Returns early while a valid ad is held. The request uses the app-open unit from preferences
     * and the orientation value 1, and it goes out only when the remote builder returns a manager.
     */
    fun loadAppOpenAd(context: Context) {
        if (isAppOpenAdValid()) return
        val loadCallback = object : v4.a_2.a_3() {
            // This retry has no adsEnabled or lifecycle check, so it repeats every 10 seconds
            // until a load succeeds.
            override fun b(error: t4.k_2) {
                fd.a_2.a(-1665135248003825803L)
                Handler(Looper.getMainLooper()).postDelayed({ loadAppOpenAd(context) }, 10000L)
            }
            // A success stores the ad and stamps lastLoadTime, which is the time isAppOpenAdValid
            // measures from.
            override fun d(loadedAd: Any) {
                val ad = loadedAd as v4.a_2
                fd.a_2.a(-1665135205054152843L)
                appOpenAd = ad
                lastLoadTime = System.currentTimeMillis()
            }
        }
        val preferences = AdsConfig.getPreferences()
        val key = AdsConfig.APP_OPEN_ID_KEY
        val adUnitId = preferences.getString(key, fd.a_2.a(-1665101218977939595L)) ?: fd.a_2.a(-1665101231862841483L)
        val request = createAdRequest()
        m_2.i(context, "Context cannot be null.")
        val adRequest = request.a
        val orientation = 1
        val adapterCreator = az()
        val requestFactory = kl.a
        try {
            val adSize = ll.e()
            val adClient = im.f.b
            val builderCall: hm<dn> = zl(adClient, context, adSize, adUnitId, adapterCreator)
            val adManager = builderCall.d(context, false)
            val orientationParcel = rl(orientation)
            if (adManager != null) {
                adManager.V1(orientationParcel)
                adManager.y0(zg(loadCallback, adUnitId))
                adManager.R2(requestFactory.a(context, adRequest))
            }
        } catch (remoteException: RemoteException) {
            a1_2.l("#007 Could not call remote method.", remoteException)
        }
    }

    /**
     * Loads from the interstitial preference key, falling back to a fixed unit when the key is
     * absent. On success the ad gets InterstitialContentCallback and becomes the interstitialAd
     * that showInterstitial displays, replacing any earlier one.
     */
    fun preloadInterstitial(activity: BaseActivity<*>) {
        val preferences = AdsConfig.getPreferences()
        val key = AdsConfig.INTERSTITIAL_ID_KEY
        val adUnitId = preferences.getString(key, fd.a_2.a(-1665101210388005003L))
        c5.a_2.a(activity, adUnitId ?: fd.a_2.a(-1665101223272906891L), createAdRequest(), object : c5.b_2() {
            override fun b(error: t4.k_2) {
                fd.a_2.a(-1665131485612474507L)
                // A failed interstitial preload retries every 10 seconds while ads are enabled and
                // the activity is not destroyed.
                Handler(Looper.getMainLooper()).postDelayed({ if (adsEnabled && !activity.isDestroyed) preloadInterstitial(activity) }, 10000L)
            }
            override fun d(loadedAd: Any) {
                (loadedAd as c5.a_2).apply {
                    fd.a_2.a(-1665131739015544971L)
                    b(InterstitialContentCallback(this@AdsManager, activity))
                    interstitialAd = this
                }
            }
        })
    }

}
