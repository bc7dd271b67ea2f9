// Stand-in for the consent SDK's public classes (shrunk names): form, consent information, request
// parameters, the entry point and the listeners.
package j8

import android.content.Context
import com.google.android.gms.internal.consent_sdk.zzj
import g6.p0_2
import g6.t0_2

interface a_2
interface b_2 { fun formAvailable(): Boolean }
class c_2(val builder: a_2) { class a_2 { var a = false } }
fun interface d_2 { fun a(error: zzj?) }
object e_2 { fun a(context: Context): b_2 = t0_2(p0_2.Q(context)) }
fun interface f_2 { fun a() }
fun interface g_2 { fun a(form: a_2) }
