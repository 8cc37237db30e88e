package app.speedtest

import app.codec.LongEncoder
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

/**
 * One connection of the multi-connection upload, the upload twin of DownloadPingTask: a warm-up of warmUpPayload
 * rounds, then payload messages in 1440-byte writes with one server reply each, until uploadSize bytes went out on
 * this connection, timeoutMs passed or the test stopped. Speeds count the bytes of all connections from the
 * shared start time; the first connection to finish reports the final speed.
 */
fun CoroutineScope.uploadTest(
    threadIndex: Int,
    host: String,
    port: Int,
    warmUpPayload: ByteArray,
    timeoutMs: Long,
    startFlag: AtomicBoolean,
    speed: Ref.FloatRef,
    warmUpSize: Int,
    listener: TransferListener?,
    stopFlag: AtomicBoolean,
    payload: ByteArray,
    doneFlag: AtomicBoolean,
    uploadSize: Int,
    sharedStart: AtomicLong,
    payloadSize: Long,
    bytesPerThread: LongArray,
    durationMs: Long,
    failedCount: AtomicInteger,
    reportCounter: AtomicInteger,
    threadCount: Int
) {
    val socket = Socket()
    val inputStream = Ref.ObjectRef<InputStream?>()
    val outputStream = Ref.ObjectRef<OutputStream?>()
    val wrote = Ref.BooleanRef()
    val startTime = System.currentTimeMillis()
    val chunkSize = 1440
    try {
        socket.connect(InetSocketAddress(InetAddress.getByName(host), port), 3000)
        // A read that waits longer than the test may take throws, so a silent server cannot hold it.
        socket.soTimeout = timeoutMs.toInt()
        outputStream.element = socket.getOutputStream()
        inputStream.element = socket.getInputStream()
        val warmUpChunks = Ref.IntRef().apply { element = (warmUpSize + chunkSize - 1) / chunkSize }
        val warmUpLast = Ref.IntRef().apply { element = warmUpSize % chunkSize }
        val rounds = Ref.IntRef()
        with(
            PingUploadLoop(
                rounds, System.currentTimeMillis(), durationMs, stopFlag, doneFlag, listener, warmUpChunks,
                inputStream, threadIndex, startTime, outputStream, warmUpPayload, chunkSize, warmUpLast, wrote
            )
        ) { run() }
        // The loop leaves 0 rounds when the test stopped during the warm-up.
        if (rounds.element > 0) {
            // Only one connection can flip startFlag, so the upload is announced once for all of them.
            if (startFlag.compareAndSet(true, false)) listener?.onUploadStarted(stopFlag)
            sharedStart.compareAndSet(0L, System.currentTimeMillis())
            val reply = ByteArray(chunkSize)
            var outerCount = 0L
            var isTimeout = false
            while (!doneFlag.get() && !isTimeout && !stopFlag.get() && listener?.isCancelled() != true &&
                bytesPerThread[threadIndex] < uploadSize
            ) {
                var offset = 0
                while (offset < payload.size) {
                    val length = minOf(chunkSize, payload.size - offset)
                    outputStream.element!!.write(payload, offset, length)
                    offset += length
                }
                if (inputStream.element!!.read(reply) == -1) break
                bytesPerThread[threadIndex] += payloadSize
                val times = System.currentTimeMillis() - sharedStart.get()
                // One report each time another durationMs has passed.
                val count = times / durationMs
                if (count > outerCount) {
                    speed.element = bytesPerThread.sum() * 1_000f / times
                    listener?.setUploadSpeed(speed.element)
                    outerCount = count
                }
                isTimeout = System.currentTimeMillis() - startTime > timeoutMs
            }
            if (reportCounter.incrementAndGet() == 1) {
                val times = System.currentTimeMillis() - sharedStart.get()
                if (times > 0) speed.element = bytesPerThread.sum() * 1_000f / times
                listener?.setUploadSpeed(speed.element)
            }
        } else {
            failedCount.incrementAndGet()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        failedCount.incrementAndGet()
    } finally {
        // Reported when every connection failed, or once by the first to finish; doneFlag then ends the others.
        if (failedCount.get() == threadCount || (reportCounter.get() > 0 && doneFlag.compareAndSet(false, true))) {
            listener?.onTransferFinished(1, speed.element, stopFlag)
        }
        try {
            if (wrote.element) runCatching {
                outputStream.element?.write(LongEncoder.encodeLong(4534272410337602562L).toByteArray())
                outputStream.element?.flush()
            }
            outputStream.element?.close()
            inputStream.element?.close()
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
