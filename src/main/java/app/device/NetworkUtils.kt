/*
 * Helpers for launching activities, distances between coordinates, pixels and colours, Wi-Fi and
 * network names, the Wi-Fi IPv4 address, package checks, touch hit-tests, a shake animation and
 * toasts. Most methods stand alone. formatDistance wraps calculateDistance, getNetworkName falls
 * back to getWifiSsid, and getLocalIpAddress hands the raw integer to formatIpAddress. The only
 * shared state is the cached Toast, which showToast reuses so that a new message replaces the text
 * of the current one.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast
import app.codec.LongEncoder
import com.soldanix.speed.data.SpeedSettings
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object NetworkUtils {
    private var toast: Toast? = null
    fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (localException: Exception) {
            // Any failure of the plain start is retried once through ContextCompat with custom
            // animation options.
            ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, 0, 0).toBundle())
        }
    }

    /**
     * 计算两点间距离（km）
     */
    fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val earthRadius = 6371 // km

        val lat1Rad = lat1 * Math.PI / 180
        val lat2Rad = lat2 * Math.PI / 180

        // This is the spherical law of cosines, which gives the cosine of the central angle
        // between the points. Multiplying the angle by the Earth radius gives the great-circle
        // distance.
        val cosAngle = cos(lat2Rad) * cos(lat1Rad) * cos(lng2 * Math.PI / 180 - lng1 * Math.PI / 180) + sin(lat1Rad) * sin(lat2Rad)
        return earthRadius * acos(cosAngle)
    }

    fun formatDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): String {
        // A NaN from acos is not an exception. NaN fails both comparisons below and lands in the
        // else branch, as does the -1.0 used when the call throws.
        val dist = runCatching {
            calculateDistance(lat1, lng1, lat2, lng2)
        }.getOrNull() ?: -1.0
        // For example, 2.6 gives "3km", 0.42 gives "420m", and 0 or less gives the encoded
        // fallback.
        return when {
            dist >= 1 -> "${dist.roundToInt()}km"
            dist > 0 -> "${(dist * 1000).roundToInt()}m"
            else -> LongEncoder.encodeLong(4534236212353231874L)
        }
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // The result is truncated, so 3 dp at density 2.75 gives 8 px.
        return (dp * scale).toInt()
    }

    fun withAlpha(alpha: Float, baseColor: Int): Int {
        val newAlpha = (alpha * 255).toInt().coerceIn(0, 255)
        // The RGB bits are kept and the new alpha fills the top byte, so alpha 0.5 with 0xFF336699
        // gives 127 and then 0x7F336699.
        return (baseColor and 0x00FFFFFF) + (newAlpha shl 24)
    }

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** 得到WiFi SSID */
    @SuppressLint("MissingPermission")
    fun getWifiSsid(): String? {
        // A missing WifiManager or connection info gives null through the safe calls, and an
        // exception also yields null.
        return try {
            ((SpeedSettings.getInstance()
                .appContext.applicationContext.getSystemService(LongEncoder.encodeLong(4534237170130938882L)) as? WifiManager)
                ?.connectionInfo?.ssid)?.replace(LongEncoder.encodeLong(4534237148656102402L), LongEncoder.encodeLong(4534237140066167810L))
                ?.replace(LongEncoder.encodeLong(4534237135771200514L), LongEncoder.encodeLong(4534237127181265922L))
                ?.replace(LongEncoder.encodeLong(4534237122886298626L), LongEncoder.encodeLong(4534237114296364034L))
        } catch (_: Exception) {
            null
        }
    }

    /** 得到网络名称 */
    @SuppressLint("MissingPermission")
    fun getNetworkName(): String {
        val default = LongEncoder.encodeLong(4534237110001396738L)
        // Only on O_MR1 is the name read from the active NetworkInfo's extra info. Every other API
        // level uses the Wi-Fi SSID.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            val activeNetworkInfo = (SpeedSettings.getInstance()
                .appContext.getSystemService(LongEncoder.encodeLong(4534237054166821890L)) as? ConnectivityManager)?.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.extraInfo != null) {
                return activeNetworkInfo.extraInfo.replace(LongEncoder.encodeLong(4534236903842966530L), LongEncoder.encodeLong(4534236895253031938L))
            }
            return default
        }
        return getWifiSsid() ?: default
    }

    /**
     * 获取内网ip
     */
    fun getLocalIpAddress(ctx: Context): String {
        try {
            // The hard cast throws if the service is missing, and the catch turns that into the
            // fallback string.
            val info = (ctx.getSystemService(LongEncoder.encodeLong(4534236873778195458L)) as ConnectivityManager).activeNetworkInfo
            if (info != null && info.isConnected) {
                // Only a connected Wi-Fi network yields an address. A cellular or disconnected
                // state falls through to the fallback.
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    val wifiManager = ctx.getSystemService(LongEncoder.encodeLong(4534236521590877186L)) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    val ipInt = wifiInfo.ipAddress
                    return formatIpAddress(ipInt)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return LongEncoder.encodeLong(4534236216648199170L)
    }

    fun formatIpAddress(ip: Int): String {
        // The int holds the address with its low byte first, so 0x0101A8C0 formats as 192.168.1.1.
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        var intent: Intent? = null
        try {
            intent = packageManager.getLaunchIntentForPackage(packageName)
        } catch (_: Exception) {
        }

        // Without a launch intent the package may still be installed with no launcher entry, so
        // getApplicationInfo decides. The method returns false only when both lookups throw
        // NameNotFoundException.
        if (intent == null) {
            try {
                packageManager.getApplicationInfo(packageName, 0)
            } catch (_: PackageManager.NameNotFoundException) {
                try {
                    packageManager.getApplicationInfo(packageName, 0)
                } catch (_: PackageManager.NameNotFoundException) {
                    return false
                }
            }
        }
        return true
    }

    fun isTouchOutside(event: MotionEvent, v: View): Boolean {
        val x = event.x
        val y = event.y
        val width = v.width.toFloat()
        val height = v.height.toFloat()
        // Event coordinates are relative to the view, so points on the edges count as inside.
        return x < 0 || x > width || y < 0 || y > height
    }

    // 创建抖动动画
    fun createShakeAnimation(counts: Int): Animation {
        val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
        // The view moves up to 10 px along x, and CycleInterpolator repeats the motion counts
        // times within 500 ms.
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.duration = 500
        return translateAnimation
    }

    fun isPointInView(v: View, x: Int, y: Int): Boolean {
        // 获取控件在屏幕的坐标
        val l = IntArray(2)
        // The bounds are in screen coordinates from the measured size, so x and y must be raw
        // screen positions. Both edges count as inside.
        v.getLocationOnScreen(l)
        val x1 = l[0] // 控件在屏幕的x坐标
        val y1 = l[1] // 控件在屏幕的y坐标
        val x2 = l[0] + v.measuredWidth
        val y2 = l[1] + v.measuredHeight
        return y in y1..y2 && x in x1..x2
    }

    fun showToast(context: Context?, msg: String?) {
        // The Toast is created with the context of the first call only, and later calls just
        // change its text.
        if (toast != null) {
            toast!!.setText(msg)
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        }
        toast!!.show()
    }
}
