/*
 * Callback contract for reporting a link's delay, jitter and packet loss together.
 */
package app.speedtest

import java.util.concurrent.atomic.AtomicBoolean

interface LinkConditionListener {
    fun onDelayResult(delay: Long, jitter: Long, packetLoss: Int, isCancel: AtomicBoolean)
}
