// Stand-in for AndroidX AppCompat's AlertDialog and its Builder (shrunk names), handing on to android.app.AlertDialog.
package androidx.appcompat.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * In this stub the dialog only wraps a framework AlertDialog, unlike AppCompat, whose AlertDialog
 * is itself a dialog.
 */
class d_2(val dialog: AlertDialog) {
    class a_2(context: Context) {
        private val builder = AlertDialog.Builder(context)
        val a = Params()
        class Params { var k = true }
        fun e(title: Int) = apply { builder.setTitle(title) }
        fun b(message: Int) = apply { builder.setMessage(message) }
        fun d(text: Int, listener: DialogInterface.OnClickListener) = apply { builder.setPositiveButton(text, listener) }
        fun c(text: Int, listener: DialogInterface.OnClickListener) = apply { builder.setNegativeButton(text, listener) }
        fun f() = d_2(builder.setCancelable(a.k).show())
    }
}
