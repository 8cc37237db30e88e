/*
 * Writes one prepared upload message to the output stream in chunks, then reads one reply, and
 * repeats until at least two rounds have run and the timeout has elapsed. Cancellation or end of
 * stream ends it early. All state sits in Ref holders, so the caller sees the round count and the
 * wrote flag after the loop returns.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.warmUpLoop(
    upPacketNum: Ref.IntRef,
    startTime: Ref.LongRef,
    testTimeoutMs: Long,
    cancelled: AtomicBoolean,
    listener: TransferListener?,
    postLoops: Ref.IntRef,
    inputStream: Ref.ObjectRef<InputStream?>,
    outputStream: Ref.ObjectRef<OutputStream?>,
    firstPostByte: Ref.ObjectRef<ByteArray>,
    chunkSize: Int,
    lastPostSize: Ref.IntRef,
    wrote: Ref.BooleanRef,
) {
    // With upPacketNum starting at 0, rounds 1 and 2 always run, even when testTimeoutMs has
    // already passed.
    while (upPacketNum.element < 2 || System.currentTimeMillis() - startTime.element < testTimeoutMs) {
        upPacketNum.element++ //发送多少个数据
        if (cancelled.get() || listener?.isCancelled() == true) {
            // A cancelled run leaves upPacketNum at 0 for the caller.
            upPacketNum.element = 0
            break
        }
        // Sends firstPostByte in chunkSize slices; the last slice uses lastPostSize, or
        // a full chunk when lastPostSize is 0.
        for (i in 0 until postLoops.element) {
            // Example: chunkSize 1000, postLoops 3 and lastPostSize 200 give writes at offsets 0,
            // 1000 and 2000 with lengths 1000, 1000 and 200.
            if (i == postLoops.element - 1) outputStream.element!!.write(
                firstPostByte.element,
                i * chunkSize,
                if (lastPostSize.element != 0) lastPostSize.element else chunkSize
            )
            else outputStream.element!!.write(
                firstPostByte.element,
                i * chunkSize,
                chunkSize
            )
            // wrote becomes true after the first successful write and stays true.
            if (!wrote.element) {
                wrote.element = true
            }
        }
        //-------------------------------读server返回的数据--------------------------
        val buffer = ByteArray(chunkSize)
        // Blocks for one server reply per round; end of stream (-1) ends the loop.
        val len = inputStream.element!!.read(buffer)
        if (len < 0) break
    }
}
