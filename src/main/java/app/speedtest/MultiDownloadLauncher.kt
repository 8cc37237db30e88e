package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

class MultiDownloadLauncher(
    private val stopped: AtomicBoolean,
    private val connections: Int,
    private val host: String,
    private val sampleSize: Int,
    private val timeoutMs: Int,
    private val listener: TransferListener?,
    private val bytesLimit: Long,
    private val timeLimitMs: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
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
            scope.launch(block = DownloadPingTask(ci, host, sampleSize, timeoutMs, total, completed, active, listener, stopped, finished, perKeyBytes, bytesLimit, peak, timeLimitMs, errors, connections))
        }
    }
}
