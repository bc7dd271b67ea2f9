// Stand-in for the consent SDK's error: a code and a message.
package com.google.android.gms.internal.consent_sdk

class zzj(val code: Int, val message: String) { fun a() = this }
