/*
 * Base classes for activities that host ads. AdActivity keeps a lazily created FrameLayout for ad
 * views and a premium flag that only setPremiumState changes. It also shows short toasts for
 * premium activation and for the remove-ads offer.
 */
package base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.tech.vpnpro.R

abstract class BaseActivity<B> : Activity()

abstract class AdActivity<B> : BaseActivity<B>() {
    val adContainer by lazy { FrameLayout(this) }
    var isPremium = false
        private set

    fun removeAdViews() {
        adContainer.removeAllViews()
        adContainer.visibility = View.GONE
    }

    fun setPremiumState(premium: Boolean) {
        isPremium = premium
    }

    fun onPremiumActivated() = toast(R.string.premium_activated)

    fun showPremiumOffer() = toast(R.string.remove_ads_offer)

    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
