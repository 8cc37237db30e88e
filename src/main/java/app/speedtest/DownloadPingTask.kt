/*
 * Runs one connection of a multi-connection download speed measurement as a suspend function over
 * a coroutine scope. It connects, asks the server for downloadSize bytes, waits for the first
 * chunk, then keeps reading and adding bytes to its own slot in bytesPerThread. Speed is always
 * computed from the sum of all slots over the time since sharedStart, so every task shares that
 * array, the start time, the speed holder and the flags. The first task to finish its loop reports
 * a final speed, and cleanup sends a closing value before closing the streams and socket.
 */
package app.speedtest

import app.codec.LongEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

// Downloads from the speed test server on one thread and reports the measured speed to the listener.
class DownloadPingTask(
    private val threadIndex: Int,
    private val host: String,
    private val port: Int,
    private val downloadSize: Int,
    private val sharedStart: AtomicLong,
    private val failedCount: AtomicInteger,
    private val startFlag: AtomicBoolean,
    private val listener: TransferListener?,
    private val stopFlag: AtomicBoolean,
    private val doneFlag: AtomicBoolean,
    private val bytesPerThread: LongArray,
    private val durationMs: Long,
    private val speed: Ref.FloatRef,
    private val timeoutMs: Long,
    private val reportCounter: AtomicInteger,
    private val threadCount: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val socket = Socket()
        val inputStream = Ref.ObjectRef<InputStream>()
        var outputStream: OutputStream? = null
        var wroteRequest = false
        val startTime = System.currentTimeMillis()
        scope.apply {
            try {
                // A failed host lookup or a connect taking over 3000 ms throws into the catch
                // below and counts as a failed task.
                socket.connect(InetSocketAddress(InetAddress.getByName(host), port), 3000)
                // A read that waits longer than the test may take throws, so a silent server cannot hold it.
                socket.soTimeout = timeoutMs.toInt()
                outputStream = socket.getOutputStream()
                outputStream.write("DOWNLOAD $downloadSize\r\n".toByteArray())
                // Tells the finally block that the server saw a request, so the closing value must
                // be sent.
                wroteRequest = true
                inputStream.element = socket.getInputStream()
                // Only the first task to get here sets the start time, so all tasks measure
                // elapsed time from one moment.
                sharedStart.compareAndSet(0L, System.currentTimeMillis())
                val bytes = ByteArray(1440)
                // A null result after 3000 ms becomes -1 in the check below and counts as a
                // failure.
                var length: Int? = withTimeoutOrNull(3000L) { StreamReader(inputStream, bytes).read() }
                if ((length ?: -1) >= 0) {
                    Unit.apply {
                        // Clearing the flag lets only the first task that receives data call
                        // onDownloadStarted.
                        if (startFlag.compareAndSet(true, false)) listener?.onDownloadStarted(stopFlag)
                    }

                    var isTimeout = false
                    var outerCount = 0L
                    // Makes the first chunk always produce a report, before count has grown.
                    val firstReport = AtomicBoolean(true)
                    do {
                        if (doneFlag.get() ||
                            isTimeout ||
                            stopFlag.get()
                        ) {
                            break
                        }
                        if (listener?.isCancelled() != true && length != -1) {
                            bytesPerThread[threadIndex] = bytesPerThread[threadIndex] + length!!
                            val times = System.currentTimeMillis() - sharedStart.get()
                            // Reports are throttled to once per interval: with durationMs 1000,
                            // count is 1 at 950 ms and 2 at 1800 ms, so a report fires when each
                            // boundary is crossed.
                            val count = times / (durationMs - 100)
                            if (firstReport.compareAndSet(true, false) || count > outerCount) {
                                // Bytes per millisecond times 1000 gives bytes per second across
                                // all connections.
                                speed.element = bytesPerThread.sum() * 1_000f / times
                                listener?.setDownloadSpeed(speed.element)
                                outerCount = count
                            }
                            // Once this slot reaches downloadSize, -1 ends the loop on the next
                            // pass, as end of stream does.
                            length = if (bytesPerThread[threadIndex] >= downloadSize) -1 else inputStream.element.read(bytes)
                            // Elapsed time counts from before the connect, so connect time uses up
                            // part of timeoutMs.
                            isTimeout = System.currentTimeMillis() - startTime > timeoutMs
                            continue
                        }
                        break
                    } while (true)

                    Unit.apply {
                        // Only the first task to leave its loop publishes the final speed.
                        val completedThreads = reportCounter.incrementAndGet()
                        if (completedThreads == 1) {
                            speed.element = bytesPerThread.sum() * 1000.0F / (System.currentTimeMillis() - sharedStart.get())
                            listener?.setDownloadSpeed(speed.element)
                        }
                    }

                }
                else {
                    failedCount.incrementAndGet()
                }
            }
            catch (exception: Exception) {
                exception.printStackTrace()
                failedCount.incrementAndGet()
            }
            finally {
                // Finishes when every task has failed, or when a speed was reported and this task
                // is the first to set doneFlag.
                if (failedCount.get() == threadCount || (reportCounter.get() > 0 && doneFlag.compareAndSet(false, true))) {
                    listener?.onTransferFinished(0, speed.element, stopFlag)
                }
                try {
                    // runCatching keeps a failed write from skipping the closes below.
                    if (wroteRequest) runCatching {
                        outputStream?.write(LongEncoder.encodeLong(4534274265763474434L).toByteArray())
                        outputStream?.flush()
                    }
                    outputStream?.close()
                    inputStream.element?.close()
                    socket.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
