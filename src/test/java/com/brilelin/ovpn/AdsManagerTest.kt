/*
 * Robolectric tests of the ads manager. All but one test start MainActivity, then call the manager
 * directly. They run against the stub ads and consent SDKs: a load fails only for a blank ad unit
 * id, and the consent form is answered in code through k_2.answer instead of a web page. State is
 * shared through singletons and the default SharedPreferences, so the tests read it through
 * getters.
 */
package com.brilelin.ovpn

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import android.view.View
import android.view.WindowManager.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import billing.BillingClient
import com.brilelin.ovpn.helpers.AdsManager
import com.tech.vpnpro.R
import core.AdsConfig
import core.BillingManager
import g6.k_2
import g6.t0_2
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    /**
     * Getters rather than stored values, so each use sees the current singleton and preferences.
     */
    private val ads get() = AdsManager.instance
    private val prefs get() = AdsConfig.getPreferences()
    /**
     * Cast to the stub form, whose answer method stands in for the user's reply.
     */
    private val form get() = ads.consentForm as k_2
    /**
     * A stored answer that the refusal test expects to bring up the not-consented alert.
     */
    private val refusal = mapOf(fd.a_2.a(-1665101253337677963L) to fd.a_2.a(-1665101347826958475L))

    /**
     * setup drives MainActivity through create, start and resume, so its onCreate starts the
     * consent update.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Advances the main looper clock by millis and runs the tasks that fall due, such as posted
     * consent steps and ten-second retries.
     */
    private fun idle(millis: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * After startup, the consent dialog is open and every ad kind is loaded, with the banner
     * placed as the container's first child.
     */
    @Test
    fun startShowsConsentFormAndLoadsEveryAd() {
        val activity = launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ads.adsEnabled)
        assertSame(ads.bannerView, activity.adContainer.getChildAt(0))
        listOf(ads.nativeAd, ads.interstitialAd, ads.rewardedAd, ads.appOpenAd).forEach(::assertNotNull)
    }

    /**
     * A consent update reloads the form and runs onDone once. With its form data cleared, loading
     * a form leaves it null but still runs onDone, so done goes from 1 to 2.
     */
    @Test
    fun consentUpdateKeepsFormAndMissingFormDataCallsOnDone() {
        val activity = launch()
        var done = 0
        ads.consentForm = null
        ads.requestConsentUpdate(activity) { done++ }
        idle()
        assertNotNull(ads.consentForm)
        assertEquals(1, done)
        // Clears the form data stored by the stub update, so formAvailable is false and the next
        // load has nothing to load.
        ads.consentForm = null
        (j8.e_2.a(activity) as t0_2).c.b.set(null)
        ads.loadConsentForm(activity) { done++ }
        assertNull(ads.consentForm)
        assertEquals(2, done)
    }

    /**
     * The form dialog fills the window width, ignores back, and is not shown a second time while
     * it is open.
     */
    @Test
    fun consentFormShowsOnceFullWindowAndStoresAnswer() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(MATCH_PARENT, dialog.window!!.attributes.width)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        ads.showConsentForm(activity)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // An empty answer closes the dialog and the stub stores consent_status 3; unlike the
        // refusal in the next test, no not-consented alert follows.
        form.answer(emptyMap())
        assertFalse(dialog.isShowing)
        assertEquals(3, prefs.getInt("consent_status", 0))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * A refusal brings up a non-cancelable alert. Its positive button reloads and shows the form;
     * its negative button closes the app.
     */
    @Test
    fun refusalShowsNotConsentedDialogThatReloadsOrCloses() {
        val activity = launch()
        form.answer(refusal)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.not_consented_title), shadowOf(alert).title)
        assertEquals(activity.getString(R.string.not_consented_message), shadowOf(alert).message)
        assertFalse(shadowOf(alert).isCancelable)
        assertEquals(activity.getString(R.string.reload_form), alert.getButton(AlertDialog.BUTTON_POSITIVE).text)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the posted reload so the form dialog can appear again.
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        form.answer(refusal)
        val close = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(activity.getString(R.string.close_app), close.text)
        close.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Resetting consent removes every stored consent key, including the one written by the answer,
     * and loads a new form that is shown.
     */
    @Test
    fun resetConsentRemovesStoredConsentAndLoadsFormAgain() {
        val activity = launch()
        val first = form
        first.answer(mapOf("IABTCF_gdprApplies" to "1"))
        prefs.edit().putString("consent_type", "1").putString("stored_info", "1").apply()
        AdsManager.resetConsent(ads, activity)
        listOf("consent_status", "consent_type", "stored_info", "IABTCF_gdprApplies").forEach { assertFalse(prefs.contains(it)) }
        // The new form is loaded through posted work, so the looper must run before the check.
        idle()
        assertNotSame(first, ads.consentForm)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * A non-subscriber gets ads and the remove-ads toast. A subscriber gets no ads, an empty
     * hidden container, the premium flag and its toast.
     */
    @Test
    fun setupAdsLoadsForNonSubscribersAndClearsForSubscribers() {
        val activity = launch()
        assertEquals(activity.getString(R.string.remove_ads_offer), ShadowToast.getTextOfLatestToast())
        // A client with no features answers -2 for every feature, so subscriptions are not
        // reported as supported.
        BillingManager.instance = BillingManager(BillingClient(emptySet()))
        // For a non-subscriber, setupAds turns a premium flag set by hand back to false and loads
        // the native ad again.
        activity.setPremiumState(true)
        ads.nativeAd = null
        ads.setupAds(activity)
        assertFalse(activity.isPremium)
        assertNotNull(ads.nativeAd)
        // Once subscribed, the same call turns ads off and drops every loaded ad.
        BillingManager.instance.isSubscribed = true
        ads.nativeAd = null
        ads.setupAds(activity)
        assertFalse(ads.adsEnabled)
        listOf(ads.nativeAd, ads.interstitialAd, ads.rewardedAd, ads.appOpenAd).forEach(::assertNull)
        assertEquals(0, activity.adContainer.childCount)
        assertEquals(View.GONE, activity.adContainer.visibility)
        assertTrue(activity.isPremium)
        assertEquals(activity.getString(R.string.premium_activated), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Banner width follows the screen width in dp. The height is 56 on a 360x640 screen, rises to
     * 90 on a large screen and falls to 50 on a screen only 300dp high.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun bannerSizeFollowsScreenWithinCaps() {
        val activity = launch()
        fun banner(qualifiers: String): Pair<Int, Int> {
            // Changes the device configuration before each load, so the size is read from the new
            // screen.
            RuntimeEnvironment.setQualifiers(qualifiers)
            AdsManager.loadBanner(ads, activity, FrameLayout(activity))
            return ads.bannerView!!.size!!.let { it.width to it.height }
        }
        assertEquals(360 to 56, banner("w360dp-h640dp"))
        assertEquals(1000 to 90, banner("w1000dp-h1000dp"))
        assertEquals(900 to 50, banner("w900dp-h300dp"))
        // With ads disabled, loadBanner adds no view to the layout.
        ads.adsEnabled = false
        val layout = FrameLayout(activity)
        AdsManager.loadBanner(ads, activity, layout)
        assertEquals(0, layout.childCount)
    }

    /**
     * Only every second call shows an ad. While ads are suspended, nothing is shown at all.
     */
    @Test
    fun showInterstitialSkipsEverySecondCallAndShowsFreshAds() {
        val activity = launch()
        val first = ads.interstitialAd
        // The stub's show reports a dismissal right away, so the content callback clears the shown
        // ad and loads a new one.
        AdsManager.showInterstitial(activity)
        val second = ads.interstitialAd
        assertNotNull(second)
        assertNotSame(first, second)
        // The second call shows nothing, so the same ad stays stored.
        AdsManager.showInterstitial(activity)
        assertSame(second, ads.interstitialAd)
        ads.adsSuspended = true
        AdsManager.showInterstitial(activity)
        assertSame(second, ads.interstitialAd)
    }

    /**
     * Blanking the ids makes the rewarded and native loads fail. Once the keys are cleared, the
     * posted ten-second retries load both ads.
     */
    @Test
    fun rewardedAndNativeLoadsRetryAfterBlankAdUnitId() {
        val activity = launch()
        // Blanking these two keys is enough to make both stub loads fail.
        prefs.edit().putString(AdsConfig.NATIVE_ID_KEY, "").putString(AdsConfig.INTERSTITIAL_ID_KEY, "").apply()
        ads.rewardedAd = null
        ads.nativeAd = null
        ads.loadRewardedAd(activity)
        ads.loadNativeAd(activity)
        assertNull(ads.rewardedAd)
        assertNull(ads.nativeAd)
        // Clearing the keys lets the defaults apply. Idling 10,000 ms then runs the retries.
        prefs.edit().clear().apply()
        idle(10_000)
        assertNotNull(ads.rewardedAd)
        assertNotNull(ads.nativeAd)
    }

    /**
     * Relies on the app-open ad loaded in App.onCreate, which Robolectric runs before each test,
     * so no activity is launched.
     */
    @Test
    fun appOpenAdIsReusedForFourHours() {
        val first = ads.appOpenAd
        assertNotNull(first)
        assertTrue(ads.isAppOpenAdValid())
        // A fresh ad is kept: loading again returns the same object.
        ads.loadAppOpenAd(RuntimeEnvironment.getApplication())
        assertSame(first, ads.appOpenAd)
        // Moving lastLoadTime back by 14,400,000 ms (4 hours) makes the ad stale, so the next load
        // replaces it.
        ads.lastLoadTime -= 14_400_000L
        ads.loadAppOpenAd(RuntimeEnvironment.getApplication())
        assertNotSame(first, ads.appOpenAd)
        assertTrue(ads.isAppOpenAdValid())
    }
}
