/*
 * Measures upload throughput to host:port over a raw TCP socket and reports it to an optional
 * TransferListener. invoke connects, lets warmUpLoop work on an 11520-byte message for at most
 * intervalMs, and turns testCount into a first speed estimate. It then writes 534528-byte messages
 * in 1440-byte slices, reads one reply per round, and reports a running average. Ref holders let
 * warmUpLoop and finally share streams, counters and the wrote flag.
 */
package app.speedtest

import app.codec.LongEncoder
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class SingleUploadTask(
    private val cancelFlag: AtomicBoolean,
    private val host: String,
    private val port: Int,
    private val intervalMs: Long,
    private val listener: TransferListener?,
    private val totalSize: Int,
    private val speedIntervalMs: Long
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (cancelFlag.get()) return
        val socket = Socket()
        // These are held in refs so that warmUpLoop and the finally block see the same streams,
        // counters and write flag.
        val outputStream = Ref.ObjectRef<OutputStream?>()
        val inputStream = Ref.ObjectRef<InputStream?>()
        val wrote = Ref.BooleanRef()
        var averageSpeed = 0.0f
        try {
            socket.connect(InetSocketAddress(InetAddress.getByName(host), port), 3000)
            // A read that waits longer than the test may take throws, so a silent server cannot hold it.
            socket.soTimeout = intervalMs.toInt()
            outputStream.element = socket.getOutputStream()
            inputStream.element = socket.getInputStream()
            // Each message matches its header size: 534519 - 6 leaves 534513 characters, and the
            // 14 characters of "UPLOAD 534528\r" plus those plus "\r" make 534528, if randomString
            // yields single-byte characters.
            val buffer = NetProbe.randomString(534519 - "534528".length)
            // Likewise 11511 - 5 = 11506 characters, plus 13 header characters and "\r", gives
            // 11520.
            val ss = buffer.substring(0, 11511 - "11520".length)
            val speedTime = Ref.LongRef()
            speedTime.element = System.currentTimeMillis()
            val testCount = Ref.IntRef()
            val chunkSize = 1440
            val firstSize = 11520
            val bufferSize = 534528
            val byteArray = Ref.ObjectRef<ByteArray>()
            byteArray.element = ("UPLOAD 11520\r$ss\r").toByteArray()
            val remainder = Ref.IntRef()
            remainder.element = byteArray.element.size % chunkSize
            val totalChunks = Ref.IntRef()
            // Ceiling division: 11520 / 1440 = 8, remainder 0, so 8 full chunks.
            totalChunks.element = byteArray.element.size / chunkSize + if (remainder.element == 0) 0 else 1
            // Warm-up phase; a null result means it did not finish within intervalMs
            withTimeoutOrNull(intervalMs) {
                warmUpLoop(testCount, speedTime, speedIntervalMs, cancelFlag, listener, totalChunks, inputStream, outputStream, byteArray, chunkSize, remainder, wrote)
            } ?: return
            val speedTimeMs = System.currentTimeMillis() - speedTime.element
            averageSpeed = if (speedTimeMs > 0L) {
                // Bytes per second: testCount 5 over 500 ms gives 5 * 11520 * 1000 / 500 = 115200.
                testCount.element * firstSize * 1000.0f / speedTimeMs
            } else {
                0.0f
            }
            listener?.onUploadStarted(cancelFlag)
            listener?.setUploadSpeed(averageSpeed)
            byteArray.element = "UPLOAD $bufferSize\r$buffer\r".toByteArray()
            remainder.element = byteArray.element.size % chunkSize
            // 534528 / 1440 = 371, remainder 288, so 372 chunks with a last chunk of 288 bytes.
            totalChunks.element = byteArray.element.size / chunkSize + if (remainder.element == 0) 0 else 1
            speedTime.element = System.currentTimeMillis()
            var uploaded = 0
            var lastCount = 0L
            var isTimedOut = false
            // Main phase: send the payload in chunks and wait for a reply each round
            while (uploaded < totalSize && !cancelFlag.get()) {
                val listenerCancelled = listener?.isCancelled() ?: false
                if (listenerCancelled || isTimedOut) break
                val chunkCount = totalChunks.element
                var chunkIndex = 0
                while (chunkIndex < chunkCount) {
                    val isLast = (chunkIndex == totalChunks.element - 1)
                    // A zero remainder means the last chunk is full-sized rather than an empty
                    // write.
                    val chunkLen = if (isLast) remainder.element.let { if (it == 0) chunkSize else it } else chunkSize
                    outputStream.element!!.write(byteArray.element, chunkIndex * chunkSize, chunkLen)
                    chunkIndex++
                }
                val reply = ByteArray(chunkSize)
                // The whole message counts as sent before its reply is read, so uploaded can pass
                // totalSize by up to one message.
                uploaded += bufferSize
                // End of stream: the server closed its side.
                if (inputStream.element!!.read(reply) < 0) break
                val elapsedPing = System.currentTimeMillis() - speedTime.element
                val count = elapsedPing / speedIntervalMs
                // Reports at most once per speedIntervalMs period: with 200 ms, 450 ms elapsed
                // gives count 2, which updates only if lastCount is below 2.
                if (count > lastCount) {
                    averageSpeed = uploaded * 1000.0f / elapsedPing
                    listener?.setUploadSpeed(averageSpeed)
                    lastCount = count
                }
                // Checked after a full round, so the main phase can overrun intervalMs by one
                // round.
                isTimedOut = (System.currentTimeMillis() - speedTime.element > intervalMs)
            }
            // The final average is recomputed only when the full size went out.
            if (uploaded >= totalSize) {
                averageSpeed = uploaded * 1000.0f / (System.currentTimeMillis() - speedTime.element)
            }
            listener?.setUploadSpeed(averageSpeed)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every exit, including the early return and exceptions.
            listener?.onTransferFinished(1, averageSpeed, cancelFlag)
            try {
                // The closing bytes are written only when warmUpLoop set wrote.
                if (wrote.element) runCatching {
                    outputStream.element?.write(LongEncoder.encodeLong(4534272410337602562L).toByteArray())
                    outputStream.element?.flush()
                }
                outputStream.element?.close()
                inputStream.element?.close()
                socket.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
