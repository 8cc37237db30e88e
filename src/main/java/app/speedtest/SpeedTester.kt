/*
 * Runs a timed download throughput test over a raw TCP socket. It sends a text command asking for
 * size bytes, reads the reply in 1440-byte chunks, and reports bytes-per-second averages to an
 * optional listener. readChunk does only the first read, under a three-second limit, and later
 * reads go straight to the stream. The loop ends on cancellation, end of stream, reaching size, or
 * maxElapsedMs counted from before connect. The finally block always notifies the listener and
 * closes the streams and socket.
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

class SpeedTester {
    suspend fun CoroutineScope.download(host: String, port: Int, size: Int,
                                   listener: TransferListener?, cancelFlag: AtomicBoolean,
                                   intervalMs: Long, maxElapsedMs: Long) {
        if (cancelFlag.get()) return
        val socket = Socket()
        var out: OutputStream? = null
        var input: InputStream? = null
        var success = false

        var averageSpeed = 0f

        try {
            val startService = System.currentTimeMillis()
            socket.connect(InetSocketAddress(InetAddress.getByName(host), port), 3000)
            // A read that waits longer than the test may take throws, so a silent server cannot hold it.
            socket.soTimeout = maxElapsedMs.toInt()

            out = socket.getOutputStream()

            val downloadCommand = "DOWNLOAD $size\r\n".toByteArray()
            out.write(downloadCommand)
            // success records that the command reached the stream, and it gates the extra write in
            // finally.
            success = true

            input = socket.getInputStream()
            val start = System.currentTimeMillis()
            val buffer = ByteArray(1440)

            var read: Int? = null
            var len = 0L
            read = withTimeoutOrNull(3000L) { readChunk(input, buffer) }
            // nothing arrived in time or the stream is already closed
            if ((read ?: -1) < 0) {
                return
            }

            listener?.onDownloadStarted(cancelFlag)

            val spendTime = System.currentTimeMillis() - start
            // read is non-null and non-negative here because the branch above returned otherwise.
            averageSpeed = if (read!! > 0 && spendTime > 0) read * 1_000f / spendTime else 0f
            listener?.setDownloadSpeed(averageSpeed)

            var lastReportedSecond = 0L

            var isTimeout = false
            while (!isTimeout && !cancelFlag.get() && listener?.isCancelled() != true && read != -1) {
                // Adds the chunk read in the previous pass, so the first chunk is counted on
                // entry.
                len += read!!

                val now = System.currentTimeMillis()
                val elapsedSinceStart = now - start

                // Reports once per interval boundary. With intervalMs 1000 and 2500 ms elapsed,
                // currentSecond is 2, so a report fires if the last one was at 1, and 5,000,000
                // bytes then gives 2,000,000 bytes per second. elapsedSinceStart is always
                // positive when this fires.
                val currentSecond = elapsedSinceStart / intervalMs
                if (currentSecond > lastReportedSecond) {
                    // 计算速度
                    // 此刻总共读了 len 字节，已经过去 elapsedSinceStart ms
                    averageSpeed = ((len * 1_000f) / elapsedSinceStart).toFloat()
                    listener?.setDownloadSpeed(averageSpeed)
                    lastReportedSecond = currentSecond
                }

                // Once size bytes have arrived, -1 is fed to the loop condition instead of reading
                // again.
                read = if (len >= size) -1 else input!!.read(buffer)

                isTimeout = System.currentTimeMillis() - startService > maxElapsedMs
            }

            // Only a complete transfer gets a fresh final average, and otherwise the last interval
            // value stands.
            if (len >= size) {
                averageSpeed = ((len * 1_000f) / (System.currentTimeMillis() - start)).toFloat()
            }

            listener?.setDownloadSpeed(averageSpeed)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This also runs after the early return, so the listener then sees a speed of 0.
            listener?.onTransferFinished(0, averageSpeed, cancelFlag)
            try {
                // runCatching keeps a failing write from skipping the closes below.
                if (success) runCatching {
                    out?.write(LongEncoder.encodeLong(4534267033038547970).toByteArray())
                    out?.flush()
                }

                out?.close();
                input?.close(); socket.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun CoroutineScope.readChunk(input: InputStream?, buffer: ByteArray): Int? {
        if(input==null) return null
        return input.read(buffer)
    }
}
