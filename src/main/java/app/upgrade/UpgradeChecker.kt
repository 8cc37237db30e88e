/*
 * Sends a masked snapshot of device and app parameters to UpgradeApi and posts the returned
 * UpgradeInfo to the upgradeInfo LiveData. getInstance lazily creates a single instance.
 * startPolling launches one background coroutine that calls requestUpgradeInfo and, after a failed
 * call, waits with growing delays before trying again. The isChecking and hasFetched flags are
 * shared by both methods: isChecking is set while a request runs, and hasFetched is set by any
 * request that does not throw. hasFetched ends the loop and makes later startPolling calls return
 * at once.
 */
package app.upgrade

import android.os.Build
import android.util.Base64
import androidx.lifecycle.MediatorLiveData
import app.codec.LongEncoder
import app.device.DeviceInfo
import app.di.ServiceLocator
import app.upgrade.api.UpgradeApi
import app.upgrade.model.UpgradeInfo
import com.google.gson.reflect.TypeToken
import com.soldanix.speed.data.SpeedSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpgradeChecker private constructor(private val api: UpgradeApi) {
    
    companion object {
        private var instance: UpgradeChecker? = null
        
        fun getInstance(): UpgradeChecker {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, keeps two threads from both building one.
            return instance ?: synchronized(UpgradeChecker::class.java) {
                instance ?: UpgradeChecker(
                    ServiceLocator.getService(UpgradeApi::class.java)
                ).also { instance = it }
            }
        }
    }
    
    private var isChecking = false
    private var hasFetched = false
    val upgradeInfo = MediatorLiveData<UpgradeInfo>()
    
    // Retry back-off steps, in seconds
    private val delays = arrayListOf(1, 2, 4, 8, 16)
    private var index = 0
    
    /**
     * The map is filled once, at construction, so country, locale, screen size and the other
     * values stay as they were then. Only the first entry is refreshed before each request.
     */
    private val params = hashMapOf<String, Any>(
        LongEncoder.encodeLong(4534256918390565890L) to (DeviceInfo.cachedString
            ?: LongEncoder.encodeLong(4534256909800631298L)),
        LongEncoder.encodeLong(4534256905505664002L) to 3633,
        LongEncoder.encodeLong(4534256896915729410L) to DeviceInfo.getPackageName(),
        LongEncoder.encodeLong(4534256888325794818L) to LongEncoder.encodeLong(4534256879735860226L),
        LongEncoder.encodeLong(4534256875440892930L) to DeviceInfo.getCountry(),
        LongEncoder.encodeLong(4534256866850958338L) to SpeedSettings.instance.localeName,
        LongEncoder.encodeLong(4534256858261023746L) to Build.VERSION.SDK_INT,
        LongEncoder.encodeLong(4534256849671089154L) to DeviceInfo.getScreenSize(),
        LongEncoder.encodeLong(4534256841081154562L) to Build.BRAND,
        LongEncoder.encodeLong(4534256832491219970L) to Build.MODEL,
        LongEncoder.encodeLong(4534256823901285378L) to 100,
        LongEncoder.encodeLong(4534256815311350786L) to LongEncoder.encodeLong(4534256806721416194L),
    )

    fun startPolling() {
        if (isChecking || hasFetched) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // The flags are checked again on the IO thread, after the launch.
            if (hasFetched || isChecking) {
                return@launch
            }

            var value = requestUpgradeInfo()
            // Only a successful request sets hasFetched, so the loop ends after the first
            // success. Failures loop forever with back-off.
            while (true) {
                if (value == null) {
                    // index starts at 0 but is raised before its first use, so failures wait 2, 4,
                    // 8, 16 and then 16 seconds on every later attempt.
                    index = if (index >= delays.size - 1) delays.size - 1 else index + 1
                    delay(delays[index].toLong() * 1000)
                } else {
                    // An API call that returns null without throwing still sets hasFetched. The
                    // loop then waits one back-off step and exits without posting anything.
                    upgradeInfo.postValue(value)
                }

                if (hasFetched || isChecking) {
                    return@launch
                }
                value = requestUpgradeInfo()
            }
        }
    }

    private suspend fun requestUpgradeInfo(): UpgradeInfo? {
        return try {
            isChecking = true

            // Give DeviceInfo.cachedString up to three seconds to become available
            var count = 3
            while (DeviceInfo.cachedString == null && count-- > 0) {
                delay(1000)
            }
            // The identifier may have been cached after the parameters were built.
            params[LongEncoder.encodeLong(4534256918390565890L)] =
                DeviceInfo.cachedString ?: LongEncoder.encodeLong(4534256909800631298L)

            // The TypeToken makes Gson serialize the map as a HashMap<String, Any>.
            val json = SpeedSettings.instance.getGson()
                .toJson(params, object : TypeToken<HashMap<String, Any>>() {}.type)

            // XOR every byte with 0x4C, then Base64-encode the payload
            val maskedBytes = json.toByteArray().map {
                (it.toInt() xor 76).toByte()
            }.toByteArray()
            // NO_WRAP | URL_SAFE: a single line with no newline, using the
            // URL-safe alphabet.
            val payload = Base64.encodeToString(maskedBytes, Base64.NO_WRAP or Base64.URL_SAFE)
                .replace(LongEncoder.encodeLong(4534256037922270210L),
                    LongEncoder.encodeLong(4534256029332335618L))


            // Any exception from the call or from the steps above lands in the catch below.
            val result = api.fetchUpgradeInfo(payload)

            hasFetched = true
            isChecking = false
            result
        } catch (e: Exception) {
            // Clearing both flags after a failure lets the polling loop go on to its next retry.
            hasFetched = false
            isChecking = false
            null
        }
    }
}
