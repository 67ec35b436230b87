/*
 * Shared two-argument function that ignores both arguments and returns whether the account is
 * ad-free.
 */
package app.browser2

import android.view.View
import app.download.list.AccountHelper
import kotlin.jvm.internal.Lambda

class VipLoginCheck : Lambda<Boolean>(2), Function2<Any?, View, Boolean> {

    override fun invoke(p1: Any?, p2: View): Boolean {
        return AccountHelper.isAdFree()
    }

    companion object {

        @JvmField
        val instance = VipLoginCheck()
    }
}
