/*
 * Reads device facts, each returned as a string, from the app context held by SpeedSettings and
 * from the default Locale. The TelephonyManager is fetched lazily and read by getSimCountry. Where
 * a value is absent, the SIM country and the package name fall back to strings built by
 * LongEncoder.encodeLong.
 */
package app.device

import android.telephony.TelephonyManager
import app.codec.LongEncoder
import com.soldanix.speed.data.SpeedSettings
import java.util.Locale

object DeviceInfo {
    /**
     * The system service is looked up on the first call to getTelephonyManager and reused after
     * that.
     */
    private val telephonyManager = lazy {
        SpeedSettings.getInstance().appContext
            .getSystemService(LongEncoder.encodeLong(4534239141520927746L)) as TelephonyManager
    }

    /** 获取屏幕分辨率 */
    fun getScreenSize(): String {
        val context = SpeedSettings.getInstance().appContext
        val width = context?.resources?.displayMetrics?.widthPixels
        val height = context?.resources?.displayMetrics?.heightPixels
        val density = context?.resources?.displayMetrics?.densityDpi
        // The nulls are not filtered, so a null context gives "null-null-null".
        return "$width-$height-$density"
    }

    /** 获取语言国家 */
    fun getCountry(): String {
        var country: String = Locale.getDefault().country
        return country
    }

    /** 获取设备语言 */
    fun getLocaleName(): String {
        return Locale.getDefault().toString()
    }

    /** 获取国家 */
    fun getSimCountry(): String {
        // Locale.US keeps the uppercasing of the ISO code from changing with the device's case
        // rules.
        return getTelephonyManager().simCountryIso?.uppercase(Locale.US) ?: LongEncoder.encodeLong(4534239145815895042L)
    }

    /** 获取包名 */
    fun getPackageName(): String {
        return SpeedSettings.getInstance().appContext?.applicationContext?.packageName
            ?: LongEncoder.encodeLong(4534240107888569346L)
    }
    fun getTelephonyManager(): TelephonyManager = telephonyManager.value
    var cachedString: String? = null
}
