// Stand-in for the consent SDK's internals (shrunk names). One consent state per app, kept in its default
// SharedPreferences; the update (w0) stands in for the consent server and the form (k_2) for its web page.
package g6

import a6.kp0
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.internal.consent_sdk.zzj
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class s<T>(private val create: () -> T) { fun a_7() = create() }
class v(val a: String, val b: String)
object i0_2 { val a get() = Handler(Looper.getMainLooper()) }

class f0_2(val a: SharedPreferences) {
    val b = a
    val c = mutableSetOf<String>()
    companion object { fun b(prefs: SharedPreferences, keys: Set<String>) = keys.fold(prefs.edit()) { e, k -> e.remove(k) }.apply() }
}

class e_2(val app: Application) {
    var a: Activity? = null
    val s = f0_2(PreferenceManager.getDefaultSharedPreferences(app))
}

class p0_2(app: Application) {
    val e = e_2(app)
    val a = s { kp0(e) }
    val b = AtomicReference<v?>()
    val c = Executor { i0_2.a.post(it) }
    fun Y() = this
    companion object {
        private var last: p0_2? = null
        fun Q(context: Context) = (context.applicationContext as Application).let { app -> last?.takeIf { it.e.app === app } ?: p0_2(app).also { last = it } }
    }
}

class t0_2(p: p0_2) : j8.b_2 {
    val a = p.e.s
    val b = p
    val c = p
    override fun formAvailable() = c.b.get() != null
}

class w0(val a: p0_2, val b: Activity, val c: j8.c_2, val d: j8.f_2, val e: j8.d_2) : Runnable {
    override fun run() {
        val prefs = a.e.s.b
        if (prefs.getInt("consent_status", 0) == 0) prefs.edit().putInt("consent_status", 2).apply()
        a.b.set(v("about:blank", "<p>Consent</p>"))
        d.a()
    }
}

class d_2(e: e_2, d: v, listener: Any?) { val a = s { k_2(e, d) } }
class j_2(val a: j8.g_2, val b: j8.d_2)

class k_2(val b: e_2, val d: v) : j8.a_2 {
    val a = b.app
    val e = r(a, this)
    var f: Dialog? = null
    lateinit var g: r
    val h = AtomicBoolean()
    val i = AtomicReference<j_2?>()
    val j = AtomicReference<j8.d_2?>()
    val k = AtomicReference<i_2?>()

    fun answer(stored: Map<String, String>) {
        stored.entries.fold(b.s.b.edit()) { e, (key, value) -> e.putString(key, value) }.putInt("consent_status", 3).apply()
        b.s.c += stored.keys
        close(null)
    }

    fun close(error: zzj?) {
        f?.dismiss()
        a.unregisterActivityLifecycleCallbacks(k.getAndSet(null))
        b.a = null
        j.getAndSet(null)?.a(error)
    }
}

class r(context: Context, val form: k_2) : WebView(context) {
    fun a_7() = this
    fun a(event: String, args: String) = evaluateJavascript("$event('$args')", null)
    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        // This stub posts the page-finished call to its client on the main looper itself. A real
        // WebView makes that call on its own once the page finishes loading.
        i0_2.a.post { webViewClient.onPageFinished(this, baseUrl) }
    }
}

class p_2(val view: r) : WebViewClient() {
    override fun onPageFinished(v: WebView?, url: String?) { view.form.i.getAndSet(null)?.a?.a(view.form) }
}

class i_2(val form: k_2, val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(a: Activity) { if (a === activity) form.close(zzj(1, "The activity was destroyed.")) }
    override fun onActivityCreated(a: Activity, b: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
}
