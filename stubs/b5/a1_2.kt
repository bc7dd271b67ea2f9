// Stand-in for the mobile ads SDK's logger (shrunk name).
package b5

import android.util.Log

object a1_2 {
    fun h(message: String, e: Throwable) { Log.e("Ads", message, e) }
    fun k(message: String, e: Throwable) { Log.w("Ads", message, e) }
    fun l(message: String, e: Throwable) { Log.w("Ads", message, e) }
}
