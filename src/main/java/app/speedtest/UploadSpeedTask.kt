/*
 * Sets up a multi-coroutine upload test and launches one uploadTest coroutine per thread slot. All
 * of them share the same cancellation, start and done flags, the start time, the speed holder,
 * per-thread byte counters and success and failure counters. Two prebuilt messages are passed: a
 * large one and a small one.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.uploadSpeedTask(
    cancelled: AtomicBoolean, threadCount: Int,
    serverIp: String, port: Int, testTimeoutMs: Long,
    listener: TransferListener?,
    uploadSize: Int, intervalMs: Long
) {
    // Returns before building any buffers if the test is already cancelled.
    if (cancelled.get()) return
    val startFlag = AtomicBoolean(true)
    val sharedStart = AtomicLong(0L)
    val speed = Ref.FloatRef()
    // Each coroutine's byte count lives at its own threadId index.
    val bytesPerThread = LongArray(threadCount)
    val completedCount = AtomicInteger(0)
    val failedCount = AtomicInteger(0)
    val doneFlag = AtomicBoolean(false)
    // Payload length so that the whole "UPLOAD <size>\r...\r" message is <size> bytes long
    val uploadPacketSize = 534528L.toInt() - 9 - 534528L.toString().length
    val dataBuffer = NetProbe.randomString(uploadPacketSize)
    val uploadMessage = "UPLOAD " + 534528 + "\r" +
            dataBuffer + "\r"
    val firstPostByte = uploadMessage.toByteArray()
    var uploadBuffer = "UPLOAD 11520\r"
    // The small message follows the same rule as the large one: 11520 - 9 - 5 = 11506 payload
    // bytes, and 7 + 5 + 1 + 11506 + 1 = 11520 bytes in total.
    uploadBuffer += dataBuffer.substring(0, 11520 - 9 - 11520.toString().length) + "\r"
    val secondPostByte = uploadBuffer.toByteArray()
    // One coroutine per slot of bytesPerThread, all sharing the same counters, flags and byte
    // arrays.
    for (threadId in 0 until threadCount) {
        // launch returns at once, so this function returns before any upload finishes; the
        // coroutines run as children of the receiver scope.
        launch {
            uploadTest(
                threadId, serverIp, port, secondPostByte, testTimeoutMs,
                startFlag, speed,
                11520, listener, cancelled, firstPostByte,
                doneFlag, uploadSize, sharedStart,
                534528L, bytesPerThread, intervalMs,
                failedCount, completedCount, threadCount
            )
        }
    }
}
