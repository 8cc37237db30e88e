package app.speedtest

import app.coroutines.Delays
import app.coroutines.PingScope

suspend fun PingScope.waitForSamples(latencyData: MutableList<Long>, nowPingCount: Int) {
    // Polls every 300 ms; never returns if the samples never arrive.
    while (latencyData.size < nowPingCount) {
        Delays.delay(300L)
    }
}
