// Stand-in for the mobile ads SDK's public classes (shrunk names). No ad network is reached: a load for a
// non-blank ad unit id hands a stand-in ad to its callback, a blank one reports a load error.
package t4

import a6.bp
import a6.kl
import a6.so
import android.content.Context
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd

internal fun serve(unitId: String?, fail: (k_2) -> Unit, load: () -> Unit) = if (unitId.isNullOrBlank()) fail(k_2()) else load()

class k_2

class f_2(val builder: a_2) {
    val a = so()
    class a_2
}

class g_2(val width: Int, val height: Int) {
    var d = false
    companion object { val q = g_2(320, 50) }
}

abstract class c_2 {
    open fun onLoaded() {}
    open fun c(error: k_2) {}
}

abstract class j_2 {
    open fun onShown() {}
    open fun onDismissed() {}
    open fun onFailedToShow(error: k_2) {}
}

class h(context: Context) : View(context) {
    var unitId: String? = null
    var size: g_2? = null
    var listener: c_2? = null
    fun setAdUnitId(id: String) { unitId = id }
    fun setAdSize(adSize: g_2) { size = adSize }
    fun setAdListener(adListener: c_2) { listener = adListener }
    fun a(request: f_2) = serve(unitId, { listener?.c(it) }) { listener?.onLoaded() }
}

class e_2(val context: Context, val loader: bp, val factory: kl) {
    fun a(request: f_2) = loader.a.let { b -> serve(b.id, { b.l?.a?.c(it) }) { b.n?.a?.a(NativeAd()) } }
}
