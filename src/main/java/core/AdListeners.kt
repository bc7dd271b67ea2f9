/*
 * Callbacks the ads SDK reports back to. The banner listener shows its layout on load; on failure
 * it empties the layout and retries later. The interstitial callback stores a loaded ad with a
 * content callback attached, or retries after a failure. The native listener only stores the ad.
 */
package core

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import base.AdActivity
import base.BaseActivity
import com.brilelin.ovpn.helpers.AdsManager
import com.brilelin.ovpn.helpers.InterstitialContentCallback
import com.google.android.gms.ads.nativead.NativeAd
import t4.k_2

class BannerAdListener(val ads: AdsManager, val activity: AdActivity<*>, val layout: FrameLayout) : t4.c_2() {
    override fun onLoaded() {
        layout.visibility = View.VISIBLE
    }

    override fun c(error: k_2) {
        layout.removeAllViews()
        // The retry runs 10,000 ms later and is skipped if the activity was destroyed meanwhile,
        // so no banner is loaded into a dead screen.
        Handler(Looper.getMainLooper()).postDelayed({ if (!activity.isDestroyed) AdsManager.loadBanner(ads, activity, layout) }, 10000L)
    }
}

class InterstitialLoadCallback(val ads: AdsManager, val activity: BaseActivity<*>) : c5.b_2() {
    override fun b(error: k_2) {
        // Retries after ten seconds, but only while ads are still enabled and the activity is
        // alive.
        Handler(Looper.getMainLooper()).postDelayed({ if (ads.adsEnabled && !activity.isDestroyed) AdsManager.loadInterstitialAd(ads, activity) }, 10000L)
    }

    /**
     * Attaches a content callback so that a dismissal or a failed show loads the next
     * interstitial, then stores the ad.
     */
    override fun d(loadedAd: Any) {
        (loadedAd as c5.a_2).b(InterstitialContentCallback(ads, activity))
        ads.interstitialAd = loadedAd
    }
}

class NativeAdLoadedListener(val ads: AdsManager, val activity: AdActivity<*>) : NativeAd.c {
    override fun a(ad: NativeAd) {
        ads.nativeAd = ad
    }
}
