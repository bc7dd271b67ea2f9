/*
 * Listeners that move the consent flow along. After a consent update, a form is loaded only if one
 * is available; otherwise the caller's onDone runs. A failed update or a failed form load also
 * runs onDone, so startup goes on without a form. A loaded form is stored before onDone runs. A
 * form closed without error is passed back to showConsentForm, and the dialog listeners either
 * reload the form or close the app.
 */
package core

import android.app.Activity
import android.content.DialogInterface
import base.BaseActivity
import com.brilelin.ovpn.helpers.AdsManager
import com.google.android.gms.internal.consent_sdk.zzj

class ConsentUpdateSuccessListener(val info: j8.b_2, val ads: AdsManager, val activity: BaseActivity<*>, val onDone: () -> Unit) : j8.f_2 {
    override fun a() = if (info.formAvailable()) ads.loadConsentForm(activity, onDone) else onDone()
}

class ConsentUpdateFailureListener(val ads: AdsManager, val onDone: () -> Unit, val code: Int) : j8.d_2 {
    override fun a(error: zzj?) = onDone()
}

class ConsentFormLoadSuccessListener(val ads: AdsManager, val onDone: () -> Unit, val code: Int) : j8.g_2 {
    override fun a(form: j8.a_2) {
        ads.consentForm = form
        onDone()
    }
}

class ConsentFormLoadFailureListener(val ads: AdsManager, val onDone: () -> Unit) : j8.d_2 {
    override fun a(error: zzj?) = onDone()
}

class ConsentFormDismissedListener(val ads: AdsManager, val activity: BaseActivity<*>) : j8.d_2 {
    override fun a(error: zzj?) {
        if (error == null) ads.showConsentForm(activity)
    }
}

class ConsentResetAction(val ads: AdsManager, val activity: BaseActivity<*>) : () -> Unit {
    override fun invoke() = ads.showConsentForm(activity)
}

class ReloadFormClickListener(val reload: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = reload()
}

class CloseAppClickListener(val activity: Activity) : DialogInterface.OnClickListener {
    /**
     * finishAffinity finishes this activity and every activity below it in the task that shares
     * its affinity.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = activity.finishAffinity()
}
