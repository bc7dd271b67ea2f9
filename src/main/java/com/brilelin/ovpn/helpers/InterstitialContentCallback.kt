/*
 * When a shown interstitial is dismissed or fails to show, clears the stored ad and loads the next
 * one.
 */
package com.brilelin.ovpn.helpers

import base.BaseActivity
import t4.k_2

class InterstitialContentCallback(val ads: AdsManager, val activity: BaseActivity<*>) : t4.j_2() {
    override fun onDismissed() = loadNext()

    override fun onFailedToShow(error: k_2) = loadNext()

    private fun loadNext() {
        ads.interstitialAd = null
        AdsManager.loadInterstitialAd(ads, activity)
    }
}
