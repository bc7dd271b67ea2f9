// Stand-in for the mobile ads SDK's native ad and its loaded listener.
package com.google.android.gms.ads.nativead

class NativeAd { fun interface c { fun a(ad: NativeAd) } }
