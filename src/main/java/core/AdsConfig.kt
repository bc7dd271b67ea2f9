/*
 * Keys for the ad unit ids kept in the default SharedPreferences of the context set at app start.
 * The interstitial id falls back to a default from fd.a_2 when it is missing or null.
 */
package core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object AdsConfig {
    const val BANNER_ID_KEY = "banner_ad_unit_id"
    const val NATIVE_ID_KEY = "native_ad_unit_id"
    const val APP_OPEN_ID_KEY = "app_open_ad_unit_id"
    const val INTERSTITIAL_ID_KEY = "interstitial_ad_unit_id"

    lateinit var context: Context

    fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getAdUnitId() = getPreferences().getString(INTERSTITIAL_ID_KEY, fd.a_2.a(-1665101210388005003L)) ?: fd.a_2.a(-1665101223272906891L)
}
