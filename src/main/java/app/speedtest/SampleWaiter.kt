/*
 * Suspends, checking every 300 ms, until latencyData holds at least nowPingCount entries.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.waitForSamples(latencyData: MutableList<Long>, nowPingCount: Int) {
    while (latencyData.size < nowPingCount) {
        delay(300L)
    }
}
