/*
 * Lambda-friendly contract that loads a BaseAd by type, unit id and optional extras; the result
 * may be null.
 */
package app.ads3

import android.content.Context
import android.os.Bundle
import app.ads2.AdType
import app.ads2.BaseAd

fun interface AdLoader {

    fun loadAd(context: Context, adType: AdType, unitId: String, extra: Bundle?): BaseAd?

}
