/*
 * Measures a host and port: round-trip delay, and download or upload throughput. runDelayTest and
 * testPing launch count probe coroutines that share one synchronized sample list. Each polls until
 * that list holds count entries or a timeout passes, then raises a completion flag and cancels the
 * leftover probes. It then reduces the positive samples to minimum, jitter and loss, and testPing
 * also gives an average. The transfer entry points read connectionType from SpeedSettings to pick
 * a multi-stream or single-stream path, start it in a new IO coroutine and return at once, so
 * results reach the caller only through the listener.
 */
package app.speedtest

import app.codec.LongEncoder
import app.model.PingResult
import com.soldanix.speed.data.SpeedSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

object NetProbe {

    /**
     * SupervisorJob keeps one failing probe from cancelling the scope or the other probes launched
     * on it.
     */
    private val defaultScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun runDelayTest(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        count: Int = 5,
        timeOut: Long = 6000,
        netDelayListener: LinkConditionListener
    ) {
        // Passed to every probeDelay; the wait below ends once its size reaches count.
        val delayList = Collections.synchronizedList(ArrayList<Long>(count))
        var isCompleted = AtomicBoolean(false)

        for (i in 0 until count) {
            defaultScope.launch {
                probeDelay(
                    isCancel,
                    i,
                    host,
                    port,
                    isCompleted,
                    delayList
                )
            }
        }

        // Polls every 300 ms, so the wait ends at the first check after all count samples are in,
        // or after timeOut ms with whatever has arrived; the null returned on timeout is ignored.
        withTimeoutOrNull(
            timeOut
        ) {
            //等待全部ping完成
            while (delayList.size < count) {
                delay(300)
            }
        }

        // The flag is set before the cancel and is shared with every probeDelay call.
        isCompleted.set(true)
        //取消其他线程
        defaultScope.coroutineContext.cancelChildren()
        // Only positive samples count as successes; zero or negative entries are left out of min
        // and max but still raise the loss.
        val successList = ArrayList<Long>()
        for (delay in delayList) {
            if (delay > 0) {
                successList.add(delay)
            }
        }
        // A cancelled test, or one with no success, reports -1 for delay and jitter and 100 for
        // loss, then returns.
        if (isCancel.get() || successList.isEmpty()) {
            netDelayListener.onDelayResult(-1, -1, 100, isCancel)
            return
        }
        // Loss is the share of count that did not succeed, truncated: 1 success of 4 gives (1 -
        // 0.25) * 100 = 75. Samples still missing at the timeout count as lost, since count is the
        // denominator.
        val loss = ((1 - (successList.size * 1.0f) / count) * 100).toInt()
        val minDelay = successList.minOrNull() ?: 0L
        val maxDelay = successList.maxOrNull() ?: 0L
        // Jitter is the spread between the extremes, not an average deviation: samples 20, 35 and
        // 28 give min 20 and jitter 15.
        val jitter = maxDelay - minDelay
        netDelayListener.onDelayResult(minDelay, jitter, loss, isCancel)
    }

    fun runDownloadTest(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 8000,
        netProgressListener: TransferListener? = null,
        threadCount: Int = 4
    ) {
        // A connectionType of 2 selects the multi-stream path, and any other value takes the
        // single-stream one; neither call waits for the transfer.
        if (SpeedSettings.getInstance().connectionType == 2) {
            launchMultiDownload(
                host,
                port,
                isCancel,
                callbackIntervalTime,
                timeOut,
                netProgressListener,
                threadCount
            )
        } else {
            launchSingleDownload(
                host,
                port,
                isCancel,
                callbackIntervalTime,
                timeOut,
                netProgressListener
            )
        }
    }

    fun launchMultiDownload(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 8000,
        netProgressListener: TransferListener? = null,
        threadCount: Int = 4,
        estimatedFileSizeBytes: Int = 500_000_000
    ) {
        // MultiDownloadLauncher is passed as the coroutine body, so it runs with this new scope as
        // receiver. The scope has no parent job here, so only isCancel can signal it to stop.
        CoroutineScope(Dispatchers.IO).launch(
            block = MultiDownloadLauncher(
                isCancel,
                threadCount,
                host,
                port,
                estimatedFileSizeBytes,
                netProgressListener,
                callbackIntervalTime,
                timeOut
            )
        )
    }

    fun launchSingleDownload(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 8000,
        netProgressListener: TransferListener? = null,
        estimatedFileSizeBytes: Int = 250_000_000
    ) {
        CoroutineScope(Dispatchers.IO).launch(
        ) {
            // A fresh SpeedTester is built for each call, so no tester state carries over between
            // downloads.
            with(SpeedTester()) {
                download(
                    host,
                    port,
                    estimatedFileSizeBytes,
                    netProgressListener,
                    isCancel,
                    callbackIntervalTime,
                    timeOut
                )
            }
        }
    }

    /**
     * Builds a string of byteNums characters, each picked uniformly at random from the alphabet
     * LongEncoder returns; byteNums of 0 or less leaves it empty.
     */
    fun randomString(byteNums: Int): StringBuffer {
        val base = LongEncoder.encodeLong(4534274944368307202)
        val random = Random()
        val buffer = StringBuffer()
        var num: Int
        for (i in 0 until byteNums) {
            num = random.nextInt(base.length)
            buffer.append(base[num])
        }
        return buffer
    }

    suspend fun testPing(
        id: String,
        host: String,
        port: Int,
        count: Int = 4,
        timeOut: Long = 3000
    ): PingResult? {
        val isCompleted = AtomicBoolean(false)
        val pingList = Collections.synchronizedList(ArrayList<Long>(count))
        // A scope of this call's own, so cancelChildren below stops only these probes and not those of servers
        // pinged at the same time. SupervisorJob lets one failing probe fail without cancelling its siblings.
        val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        for (i in 0 until count) {
            ioScope.launch {
                with(PingJob(id, i, host, port, isCompleted, pingList)) { run() }
            }
        }

        // Same bounded wait as in runDelayTest, delegated to waitForSamples; after timeOut ms the
        // method goes on with the samples gathered so far.
        withTimeoutOrNull(timeOut) { waitForSamples(pingList, count) }

        isCompleted.set(true)
        //取消其他线程
        ioScope.coroutineContext.cancelChildren()
        val successList = ArrayList<Long>()
        for (p in pingList) {
            if (p > 0) {
                successList.add(p)
            }
        }
        // Returns null when nothing succeeded, where runDelayTest reports failure through the
        // listener instead.
        if (successList.isEmpty()) return null
        val loss = ((1 - (successList.size * 1.0f) / count) * 100).toInt()
        val min = successList.minOrNull() ?: 0L
        val max = successList.maxOrNull() ?: 0L
        val jitter = max - min
        // Averages successes only, truncated: 20 and 35 give 27.5, reported as 27.
        val avg = successList.average().toInt()
        return app.model.PingResult(id, min, jitter, loss, avg)
    }

    fun runUploadTest(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 6000,
        netProgressListener: TransferListener? = null,
        threadCount: Int = 4
    ) {
        // Same choice as in runDownloadTest: 2 goes to the multi-stream upload, anything else to
        // the single-stream one.
        if (SpeedSettings.getInstance().connectionType == 2) {
            launchMultiUpload(
                host,
                port,
                isCancel,
                callbackIntervalTime,
                timeOut,
                netProgressListener,
                threadCount
            )
        } else {
            launchSingleUpload(
                host,
                port,
                isCancel,
                callbackIntervalTime,
                timeOut,
                netProgressListener
            )
        }
    }

    fun launchMultiUpload(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 6000,
        netProgressListener: TransferListener? = null,
        threadCount: Int = 4,
        estimatedFileSizeBytes: Int = 250_000_000

    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uploadSpeedTask(
                isCancel,
                threadCount,
                host,
                port,
                timeOut,
                netProgressListener,
                estimatedFileSizeBytes,
                callbackIntervalTime
            )
        }
    }

    fun launchSingleUpload(
        host: String,
        port: Int,
        isCancel: AtomicBoolean,
        callbackIntervalTime: Long = 250,
        timeOut: Long = 6000,
        netProgressListener: TransferListener? = null,
        estimatedFileSizeBytes: Int = 125_000_000
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Built and run at once, with this coroutine's scope passed to invoke.
            SingleUploadTask(
                isCancel,
                host,
                port,
                timeOut,
                netProgressListener,
                estimatedFileSizeBytes,
                callbackIntervalTime
            ).invoke(this)
        }
    }
}
