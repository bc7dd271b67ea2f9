// Stand-in for the mobile ads SDK's interstitial ad and its load callback (shrunk names): showing it reports
// it shown, then dismissed, to its content callback.
package c5

import android.app.Activity
import android.content.Context
import t4.f_2
import t4.j_2
import t4.k_2
import t4.serve

class a_2 {
    private var callback: j_2? = null
    fun b(c: j_2) { callback = c }
    fun d(activity: Activity) { callback?.onShown(); callback?.onDismissed() }
    companion object {
        fun a(context: Context, unitId: String, request: f_2, c: b_2) = serve(unitId, c::b) { c.d(a_2()) }
    }
}

abstract class b_2 {
    open fun b(error: k_2) {}
    open fun d(loadedAd: Any) {}
}
