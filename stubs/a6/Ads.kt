// Stand-in for the mobile ads SDK's internal loaders and managers (shrunk names), behind the public classes in t4.
package a6

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import t4.c_2
import t4.serve

class az
class gm
class so
class cp : zm("")
class rl(val orientation: Int)
class `is`(vararg val options: Any?)
class cl(val a: c_2)
class n10(val a: NativeAd.c)
class bp(val a: zm)
class d50(val a: c5.b_2, val b: e50)
class zg(val a: v4.a_2.a_3, val b: String)
class kp0(val v: Any) { var w: Any? = null }
class ll { companion object { fun e() = ll() } }
class im(val b: gm) { companion object { val f = im(gm()) } }

class kl {
    fun a(context: Context, request: so) = request
    companion object { val a = kl() }
}

open class hm<T>(private val create: () -> T) { fun d(context: Context, b: Boolean) = create() }
class cm(client: gm, context: Context, unitId: String, adapters: az) : hm<zm>({ zm(unitId) })
class zl(client: gm, context: Context, size: ll, unitId: String, adapters: az) : hm<dn>({ dn() })

open class zm(val id: String) {
    var n: n10? = null
    var l: cl? = null
    fun w0(listener: n10) { n = listener }
    fun q0(listener: cl) { l = listener }
    fun F1(options: `is`) {}
    fun b() = bp(this)
}

class e50(val b: Context, val id: String) { val a: o40? = o40() }

class o40 { fun W1(request: so, callback: d50) = serve(callback.b.id, callback.a::b) { callback.a.d(i5.a_2()) } }

class dn {
    private var callback: zg? = null
    fun V1(orientation: rl) {}
    fun y0(c: zg) { callback = c }
    fun R2(request: so) = callback?.let { c -> serve(c.b, c.a::b) { c.a.d(v4.a_2()) } }
}
