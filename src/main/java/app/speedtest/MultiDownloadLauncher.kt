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
    private val port: Int,
    private val downloadSize: Int,
    private val listener: TransferListener?,
    private val intervalMs: Long,
    private val timeLimitMs: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If stop is already requested, no counters are built and no task starts.
        if (stopped.get()) return
        val active = AtomicBoolean(true)
        // Fresh per call, so each run's start time and speed start at zero; all tasks share these instances.
        val sharedStart = AtomicLong(0)
        val speed = Ref.FloatRef()

        // Per-connection byte counts
        val perKeyBytes = LongArray(connections) { 0 }
        val failedCount = AtomicInteger(0)
        val completedCount = AtomicInteger(0)
        val finished = AtomicBoolean(false)

        // One concurrent task per connection, all sharing the counters above
        for (ci in 0 until connections) {
            // ci indexes perKeyBytes; zero connections starts no task.
            scope.launch(block = DownloadPingTask(ci, host, port, downloadSize, sharedStart, failedCount, active, listener, stopped, finished, perKeyBytes, intervalMs, speed, timeLimitMs, completedCount, connections))
        }
    }
}
