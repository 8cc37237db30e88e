package app.speedtest

import o000o0oO.o000O00_2
import o000o0oO.o00Ooo_2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

class ConcurrentLoadLambda(
    private val stopped: AtomicBoolean,
    private val connections: Int,
    private val host: String,
    private val sampleSize: Int,
    private val timeoutMs: Int,
    private val listener: TransferListener,
    private val bytesLimit: Long,
    private val timeLimitMs: Long,
) {
    suspend operator fun invoke(scope: o000O00_2) {
        // If stop is already requested, no counters are built and no task starts.
        if (stopped.get()) return
        val active = AtomicBoolean(true)
        // Fresh per call, so each run's totals start at zero; all tasks share these instances.
        val total = AtomicLong(0)
        val peak = Ref.FloatRef()

        // Per-connection byte counts
        val perKeyBytes = LongArray(connections) { 0 }
        val completed = AtomicInteger(0)
        val errors = AtomicInteger(0)
        val finished = AtomicBoolean(false)

        // One concurrent task per connection, all sharing the counters above
        for (ci in 0 until connections) {
            // ci indexes perKeyBytes; zero connections starts no task.
            o00Ooo_2.OooO0O0(scope, null, null,
            DownloadPingTask(ci, host, sampleSize, timeoutMs, total, completed, active, listener, stopped, finished, perKeyBytes, bytesLimit, peak, timeLimitMs, errors, connections, null), 3, null)
        }
    }
}
