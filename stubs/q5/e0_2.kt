// Stand-in for the consent SDK's posted task (shrunk name); as e0_2(form, 13), the form's load timeout.
package q5

import com.google.android.gms.internal.consent_sdk.zzj
import g6.k_2

class e0_2(val form: k_2, val id: Int) : Runnable {
    override fun run() { form.i.getAndSet(null)?.b?.a(zzj(2, "The form did not load in time.")) }
}
