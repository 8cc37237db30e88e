/*
 * Waits until the fragment's test stops, then briefly toggles AppApplication.configLoaded off and
 * on and clears the fragment's click guard.
 */
package app.speed.ui

import com.soldanix.speed.AppApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StatusPoller(private val fragment: SpeedTestFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Rechecks every two seconds.
        while (fragment.isTestRunning()) {
            delay(2000L)
        }

        AppApplication.configLoaded.postValue(false)
        delay(300L)

        AppApplication.configLoaded.postValue(true)
        fragment.clickGuard.set(false)
    }
}
