/*
 * Measures one round-trip time to a TCP server. It opens a socket, sends a start message encoded
 * by LongEncoder, waits for a reply that contains an expected encoded marker, and records the
 * elapsed milliseconds. The local cleanup helper sends a closing message chosen by the outcome,
 * then closes the streams and the socket. The time goes into the shared results list unless the
 * shared cancelled flag is set, with -1 standing for no reply, an unmatched reply or a failure.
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

class PingJob(
    private val id: String,
    private val pingIndex: Int,
    private val host: String,
    private val port: Int,
    private val cancelled: AtomicBoolean,
    private val results: MutableList<Long>
) {
    suspend fun CoroutineScope.run() {
        var responseTime = -1L
        val socket = Socket()
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var wrote = false
        // The start time is taken before the name lookup and connect, so both count toward the
        // measured time.
        val startTime = System.currentTimeMillis()

        // Sends the closing message if the request went out, then closes the streams and the socket
        fun cleanup(delimiterLong: Long) {
            try {
                // The closing message only goes out after the start message was written, and
                // runCatching lets the closes still run if that write fails.
                if (wrote) runCatching {
                    val minStr = LongEncoder.encodeLong(delimiterLong)
                    outputStream?.write(minStr.toByteArray(Charsets.UTF_8))
                    outputStream?.flush()
                }
                outputStream?.close()
                inputStream?.close()
                socket.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            val serverAddress = InetAddress.getByName(host)
            val socketAddress = InetSocketAddress(serverAddress, port)
            // Connecting fails after 3000 ms.
            socket.connect(socketAddress, 3000)
            // A read that waits 3 s for data throws, so a silent server cannot hold the test.
            socket.soTimeout = 3000
            outputStream = socket.getOutputStream()
            wrote = false
            val startStr = LongEncoder.encodeLong(4534270275738856450L)
            outputStream?.write(startStr.toByteArray(Charsets.UTF_8))
            wrote = true
            inputStream = socket.getInputStream()
            val buffer = ByteArray(1024)
            // Gives the number of bytes read, or null if the 3000 ms limit passes.
            val value = withTimeoutOrNull(3000) { inputStream!!.read(buffer) }
            wrote = true
            if (value == null || value == -1) {
                responseTime = -1
            } else {
                val str = String(buffer, 0, value, charset = Charsets.UTF_8)
                // The marker may appear anywhere in the first chunk read, which holds at most 1024
                // bytes, with case ignored.
                if (str.contains(LongEncoder.encodeLong(4534270065285458946L), ignoreCase = true)) {
                    responseTime = System.currentTimeMillis() - startTime
                }
            }

            // Each outcome sends its own closing value: one here on success, one for an Exception
            // and one for any other Throwable.
            cleanup(4534270039515655170L)
        } catch (e: Exception) {
            e.printStackTrace()
            cleanup(4534269820472323074L)
        } catch (e: Throwable) {
            cleanup(4534269601428990978L)
            // A rethrown Throwable skips the results step below, so that ping records nothing.
            throw e
        }

        if (!cancelled.get()) {
            results.add(responseTime)
        }
    }
}
