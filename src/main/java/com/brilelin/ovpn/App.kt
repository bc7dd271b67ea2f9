/*
 * Starts the app and its one screen. App sets the preferences context and the billing manager,
 * then starts the ads manager and asks for an app-open ad. MainActivity shows the ad container;
 * once the consent update finishes, it shows the form, sets up ads and loads a banner.
 */
package com.brilelin.ovpn

import android.app.Application
import android.os.Bundle
import base.AdActivity
import billing.BillingClient
import com.brilelin.ovpn.helpers.AdsManager
import core.AdsConfig
import core.BillingManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AdsConfig.context = this
        BillingManager.instance = BillingManager(BillingClient())
        AdsManager.init()
        AdsManager.instance.loadAppOpenAd(this)
    }
}

class MainActivity : AdActivity<Unit>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(adContainer)
        val ads = AdsManager.instance
        ads.requestConsentUpdate(this) {
            ads.showConsentForm(this)
            ads.setupAds(this)
            AdsManager.loadBanner(ads, this, adContainer)
        }
    }
}
