/*
 * Times one TCP round trip to ip:port. It connects, sends an encoded request and waits for a reply
 * containing an expected encoded marker. It records the elapsed milliseconds, or -1 if anything
 * fails. Cleanup then sends a closing message, closes everything and rethrows non-Exception
 * throwables. A set isReset skips the probe, and a set isFinish drops the result.
 */
package app.speedtest

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import app.codec.LongEncoder

internal suspend fun CoroutineScope.probeDelay(
    isReset: AtomicBoolean,
    index: Int,
    ip: String,
    port: Int,
    isFinish: AtomicBoolean,
    delayList: MutableList<Long>
) {
    if (isReset.get()) {
        return
    }

    val socket = Socket()
    val curIn = Ref.ObjectRef<InputStream>()
    // Timing starts before connect, so the delay includes connection setup.
    val st = System.currentTimeMillis()
    var output: OutputStream? = null
    var delay = -1L

    var exception: Exception? = null
    var throwable: Throwable? = null
    var hasInited = false
    try {
        socket.connect(InetSocketAddress(InetAddress.getByName(ip), port), 3000)
        // A read that waits 3 s for data throws, so a silent server cannot hold the test.
        socket.soTimeout = 3000

        output = socket.getOutputStream()
        val chSend =
            LongEncoder.encodeLong(4534270275738856450L).toByteArray()
        output.write(chSend)
        // Set only after the request is written, so cleanup sends the closing message only on a
        // socket that took the request.
        hasInited = true
        curIn.element = socket.getInputStream()
        val tempBt = ByteArray(1024)

        // Wait at most 3 s for the reply
        val len = withTimeoutOrNull(3000) {
            curIn.element?.read(tempBt)
        }

        // A null len means the 3 s wait ran out, and -1 means the peer closed the stream; both
        // leave delay at -1.
        if (null != len && len != -1) {
            val str = String(tempBt, 0, len)
            if (str.contains(LongEncoder.encodeLong(4534270065285458946L), true)) {
                delay = System.currentTimeMillis() - st
            }
        }

    } catch (e: Exception) {
        exception = e
     } catch (e: Throwable) {
        throwable = e
    }

    exception?.let {
        it.printStackTrace()
    }

    try {
        if (hasInited) runCatching {
            output?.write(LongEncoder.encodeLong(4534276864218688514L).toByteArray())
            output?.flush()
        }
        output?.close()
        curIn.element?.close()
        socket.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    throwable?.let {
        throw it
    }

    if (!isFinish.get()) {
        delayList.add(delay)
    }
}
