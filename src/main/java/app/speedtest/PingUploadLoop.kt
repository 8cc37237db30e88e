/*
 * Runs the upload side of one connection. Each round writes the payload in segments and then
 * blocks for a server reply before the next round starts. Ref holders and atomic flags carry the
 * round count, the segment layout, the streams and the wrote flag, so the caller that owns them
 * sees the changes. The loop ends once at least two rounds have run and durationMs has passed, or
 * on a stop, done or cancel signal, or at end of stream.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PingUploadLoop(
    private val rounds: Ref.IntRef,
    private val startTime: Long,
    private val durationMs: Long,
    private val stopped: AtomicBoolean,
    private val done: AtomicBoolean,
    private val listener: TransferListener?,
    private val segments: Ref.IntRef,
    private val inputRef: Ref.ObjectRef<InputStream?>,
    private val threadIndex: Int,
    private val pingStartTime: Long,
    private val outputRef: Ref.ObjectRef<OutputStream?>,
    private val payload: ByteArray,
    private val segmentSize: Int,
    private val lastSegmentSize: Ref.IntRef,
    private val wrote: Ref.BooleanRef
) {
    fun CoroutineScope.run() {
        while (true) {
            val roundsNow = rounds.element
            val elapsedTime = System.currentTimeMillis() - startTime
            // For example, with durationMs 500 a fast link still completes two rounds, because
            // both conditions must hold.
            if (roundsNow >= 2 && elapsedTime >= durationMs) break
            rounds.element += 1
            if (stopped.get() || done.get() || listener?.isCancelled() == true) {
                // A stop, another connection finishing or a cancellation resets the round count to zero.
                rounds.element = 0
                break
            }

            for (i in 0 until segments.element) {
                if (i == segments.element - 1) {
                    // A lastSegmentSize of zero means the payload splits evenly. With segmentSize
                    // 1000, three segments and a last size of 500, the writes go to offsets 0,
                    // 1000 and 2000 with lengths 1000, 1000 and 500.
                    val length = if (lastSegmentSize.element == 0) segmentSize else lastSegmentSize.element
                    outputRef.element!!.write(payload, i * segmentSize, length)
                } else {
                    outputRef.element!!.write(payload, i * segmentSize, segmentSize)
                }
                if (!wrote.element) wrote.element = true
            }

            // Wait for the server's reply to this round; end of stream ends the loop.
            val buffer = ByteArray(segmentSize)
            // The reply bytes are only used as a signal, and their content is ignored.
            if (inputRef.element!!.read(buffer) < 0) break
        }
    }
}
