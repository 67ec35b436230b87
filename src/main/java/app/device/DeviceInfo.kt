/*
 * Reports device facts as strings: a country code, tried from the SIM, then the first system
 * locale, then the default locale, and the app's version code.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object DeviceInfo {

    fun getSimCountry(context: Context?): String {
        // context must be non-null, because a null result cannot be cast to TelephonyManager and
        // the cast throws.
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode: String? = tm.simCountryIso

        if (TextUtils.isEmpty(countryCode)) {
            // If the locale list is empty, get(0) is null and !! throws, which is caught here and
            // falls back to the default locale.
            countryCode = try {
                ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)!!.country
            } catch (e: Exception) {
                Locale.getDefault().country
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().country
        }
        // "UnKnow" is returned only when all three sources give an empty country.
        return if (TextUtils.isEmpty(countryCode)) "UnKnow" else countryCode ?: "UnKnow"
    }

    fun getVersionCode(context: Context?): String {
        val pi: PackageInfo? = context?.run {
            packageManager.getPackageInfo(packageName, 0)
        }
        return try {
            // A null context leaves pi null, and the result is then the string "null".
            pi?.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
