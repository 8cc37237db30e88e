package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.uploadSpeedTask(
    cancelled: AtomicBoolean, threadsBlocked: Int,
    serverIp: String, port: Int, testTimeoutMs: Long,
    listener: TransferListener?,
    workerThreads: Int, threadDurationMs: Long
) {
    // Returns before any buffer is built or coroutine launched.
    if (cancelled.get()) return
    val uploadThreadStatus = AtomicBoolean(true)
    val totalUploadedBytes = AtomicLong(0L)
    val uploadStartTime = Ref.FloatRef()
    val dataSpeedBuffer = LongArray(threadsBlocked)
    val upLatencyCounter = AtomicInteger(0)
    val nextTransferId = AtomicInteger(0)
    val status = AtomicBoolean(false)
    // Payload length so that the whole "UPLOAD <size>\r...\r" message is <size> bytes long
    val uploadPacketSize = 534528L.toInt() - 9 - 534528L.toString().length
    val dataBuffer = NetProbe.randomString(uploadPacketSize)
    val displayNameBase = "UPLOAD " + 534528 + "\r" +
            dataBuffer + "\r"
    val firstPostByte = displayNameBase.toByteArray()
    var uploadBuffer = "UPLOAD 11520\r"
    uploadBuffer += dataBuffer.substring(0, 11520 - 9 - 11520.toString().length) + "\r"
    val secondPostByte = uploadBuffer.toByteArray()
    // One coroutine per slot of dataSpeedBuffer, all sharing the same counters, flags and byte
    // arrays.
    for (threadId in 0 until threadsBlocked) {
        launch {
            uploadTest(
                threadId, serverIp, port, secondPostByte, testTimeoutMs,
                uploadThreadStatus, uploadStartTime,
                11520, listener, cancelled, firstPostByte,
                status, workerThreads, totalUploadedBytes,
                534528L, dataSpeedBuffer, threadDurationMs,
                nextTransferId, upLatencyCounter, threadsBlocked
            )
        }
    }
}
