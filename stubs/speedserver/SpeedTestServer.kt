package speedserver

import app.codec.LongEncoder
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

/**
 * Stand-in for one speed-test server: a TCP port on loopback that speaks what the app's client code sends. The
 * ping command is answered with the reply marker (both hidden strings, under the client's LongEncoder keys),
 * "DOWNLOAD n" with n bytes, "UPLOAD n" (a message of n bytes in all) with one reply line once all n arrived.
 * Anything else, such as the client's closing message, is skipped. pingDelayMs holds each ping reply back, as a
 * farther server would.
 */
class SpeedTestServer(private val pingDelayMs: Long = 0) : Closeable {
    private val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val pingCommand = LongEncoder.encodeLong(4534270275738856450L)
    private val pingReply = LongEncoder.encodeLong(4534270065285458946L) + "\n"

    val port: Int get() = serverSocket.localPort
    val bytesSent = AtomicLong()
    val bytesReceived = AtomicLong()
    val connections = AtomicInteger()

    fun start(): SpeedTestServer {
        thread(isDaemon = true, name = "speed-test-server-$port") {
            while (!serverSocket.isClosed) {
                val socket = try {
                    serverSocket.accept()
                } catch (e: Exception) {
                    break
                }
                connections.incrementAndGet()
                thread(isDaemon = true) { socket.use { serve(it) } }
            }
        }
        return this
    }

    private fun serve(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        val pending = StringBuilder()
        try {
            while (true) {
                val next = input.read()
                if (next == -1) return
                bytesReceived.incrementAndGet()
                pending.append(next.toChar())
                val text = pending.toString()
                when {
                    text == pingCommand -> {
                        if (pingDelayMs > 0) Thread.sleep(pingDelayMs)
                        output.write(pingReply.toByteArray())
                        output.flush()
                        pending.clear()
                    }
                    text.startsWith("DOWNLOAD ") && text.endsWith("\n") -> {
                        send(output, text.substring(9).trim().toLong())
                        pending.clear()
                    }
                    text.startsWith("UPLOAD ") && text.endsWith("\r") -> {
                        val size = text.substring(7).trim().toLong()
                        skip(input, size - text.length)
                        output.write("OK $size ${System.currentTimeMillis()}\n".toByteArray())
                        output.flush()
                        pending.clear()
                    }
                    !pingCommand.startsWith(text) && !"DOWNLOAD ".startsWith(text.take(9)) &&
                        !"UPLOAD ".startsWith(text.take(7)) -> pending.clear()
                }
            }
        } catch (e: Exception) {
            // The client went away, as it does once it has measured enough.
        }
    }

    private fun send(output: OutputStream, size: Long) {
        val chunk = ByteArray(64 * 1024)
        var left = size
        while (left > 0) {
            val length = minOf(left, chunk.size.toLong()).toInt()
            output.write(chunk, 0, length)
            bytesSent.addAndGet(length.toLong())
            left -= length
        }
        output.flush()
    }

    private fun skip(input: InputStream, size: Long) {
        val buffer = ByteArray(64 * 1024)
        var left = size
        while (left > 0) {
            val read = input.read(buffer, 0, minOf(left, buffer.size.toLong()).toInt())
            if (read == -1) return
            bytesReceived.addAndGet(read.toLong())
            left -= read
        }
    }

    override fun close() = serverSocket.close()
}
