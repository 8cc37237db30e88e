/*
 * Classifies the active network by its transport and, once registerCallback has run, posts whether
 * any network is available to AppApplication.networkAvailable each time the default network
 * appears or is lost. getNetworkType is the single check that the other methods build on.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.soldanix.speed.AppApplication
import com.soldanix.speed.data.SpeedSettings

object NetworkStateHelper {
    /**
     * -1 without a network, 0 on cellular, 1 on another transport (such as Ethernet), 2 on Wi-Fi.
     */
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return -1
        // No capabilities for the active network counts as no network and gives -1.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return -1
        return when {
            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular gives 2.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 0
            else -> 1
        }
    }

    fun isNetworkAvailable(context: Context): Boolean = getNetworkType(context) != -1

    /**
     * Keeps AppApplication.networkAvailable current as the default network comes and goes.
     */
    fun registerCallback() {
        val context = SpeedSettings.instance.appContext
        context.getSystemService(ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = onNetworkChanged(context)

                // The lost network is not inspected; the active network is read again, so another
                // network that already took over still posts true.
                override fun onLost(network: Network) = onNetworkChanged(context)
            })
    }

    fun onNetworkChanged(context: Context) {
        // postValue lets this run from the callback's thread rather than the main thread.
        AppApplication.networkAvailable.postValue(isNetworkAvailable(context))
    }
}
