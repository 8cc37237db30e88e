/*
 * Chooses a speed test server by pinging candidates concurrently and ranking the results, and runs
 * a delay, download or upload test against one server. Every method splits the server's host on
 * the separator from LongEncoder.encodeLong. It takes the last piece as the port and the piece
 * before it as the address, then passes both to NetProbe. pickBestServer also stores the servers
 * that answered in serverInfos. The test methods report unusable hosts through their listeners
 * instead of throwing.
 */
package app.server

import android.text.TextUtils
import app.codec.LongEncoder
import app.model.PingResult
import app.model.TestServer
import app.speedtest.LinkConditionListener
import app.speedtest.NetProbe
import app.speedtest.TransferListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Speed tester for speed test servers.
 */
class ServerSpeedTester {
    // servers whose ping test succeeded in the last pickBestServer run
    var serverInfos: List<TestServer>? = null

    companion object {
        /**
         * Shared instance, created on the first access.
         */
        val instance: ServerSpeedTester by lazy { ServerSpeedTester() }
    }

    /**
     * Returns the input server whose id matches the best ping result, or null when no server
     * answers. It replaces serverInfos only on success, so an all-failed run leaves the previous
     * list in place.
     */
    suspend fun pickBestServer(serverInfos: List<TestServer>): TestServer? {
        val pingResults: MutableList<PingResult> = mutableListOf()
        val pingResultList = mutableListOf<Deferred<PingResult?>>()
        for (server in serverInfos) {
            val host = server.host
            if (TextUtils.isEmpty(host)) continue
            // Only the last two pieces are used, so a host split into [a, b, 443] pings address b
            // on port 443.
            val hostUrl = host!!.split(LongEncoder.encodeLong(4534229984650652674))
            if (hostUrl.size >= 2) {
                // Each ping starts at once in GlobalScope, so all servers are probed in parallel;
                // a non-numeric port throws inside the async block.
                pingResultList += GlobalScope.async {
                    val port = Integer.parseInt(hostUrl[hostUrl.size - 1])
                    val ip = hostUrl[hostUrl.size - 2]
                    NetProbe.testPing(server.id, ip, port)
                }
            }
        }
        val collection = ArrayList<PingResult?>()
        for (item in pingResultList) {
            // Awaiting in list order still waits for every ping, and an exception from any one
            // ping is rethrown here and ends the whole pick.
            collection.add(item.await())
        }
        for (element in collection) {
            if (element == null) {
                continue
            }
            // A loss of exactly 100 means no reply, so that server is dropped.
            if (element.id != null && element.packetLoss != 100) {
                pingResults.add(element)
            }
        }
        val copy = pingResults.toMutableList()
        if (copy.isEmpty()) {
            return null
        }
        //按丢包率低->平均延时低->jitter低->min延时低排序
        copy.sortWith(compareBy({ it.packetLoss }, { it.averageDelay }, {it.jitter},{ it.delay}))

        val serverIds = copy.map { it.id }

        // Keeps the input order and the entries for every answering server, not just the best one.
        this.serverInfos = serverInfos.filter { serverIds.contains(it.id) }.toMutableList()
        // If ids repeat in the input, the first server with the winning id is returned.
        for (s in serverInfos) {
            if (s.id == copy[0].id) {
                return s
            }
        }
        return null
    }


    /**
     * Implement ping test for server url.
     *
     * @param isCancel flag for canceling ping test
     * @param netDelayListener listener for callback while ping test results become available
     */
    suspend fun testDelay(
        testServer: TestServer,
        isCancel: AtomicBoolean,
        netDelayListener: LinkConditionListener
    ) {
        val host = testServer.host

        // An empty host reports -2 for both delays with 100 loss and runs no probe.
        if (TextUtils.isEmpty(host)) {
            netDelayListener.onDelayResult(
                -2,
                -2,
                100,
                isCancel
            )
            return
        }
        val array = host!!.split(LongEncoder.encodeLong(4534229984650652674))
        // Fewer than two pieces means there is no address and port pair, so -3 is reported the
        // same way.
        if (array.size < 2) {
            netDelayListener.onDelayResult(
                -3,
                -3,
                100,
                isCancel
            )
            return
        }
        // A non-numeric last piece throws NumberFormatException to the caller rather than reaching
        // the listener.
        val port = Integer.parseInt(array[array.size - 1])
        val ip = array[array.size - 2]
        NetProbe.runDelayTest(ip, port, isCancel, netDelayListener = netDelayListener)
    }

    /**
     * Implement download (type 0) or upload speed test for server url.
     *
     * @param testServer info about the test server url
     * @param isCancel flag for canceling the speed test
     * @param netProgressListener listener for speed test results
     */
    suspend fun testSpeed(
        type: Int,
        testServer: TestServer,
        isCancel: AtomicBoolean,
        netProgressListener: TransferListener
    ) {
        val host = testServer.host
        // Empty host and malformed host get the distinct error codes -8 and -9.
        if (TextUtils.isEmpty(host)) {
            // server has no host
            netProgressListener.onError(-8)
            return
        }
        val array = host!!.split(LongEncoder.encodeLong(4534229984650652674))
        if (array.size < 2) {
            netProgressListener.onError(-9)
            return
        }
        val port = Integer.parseInt(array[array.size - 1])
        val ip = array[array.size - 2]
        // Only 0 selects download; any other value, such as 1 or -1, runs the upload test.
        if (type == 0) {
            NetProbe.runDownloadTest(ip, port, isCancel, netProgressListener = netProgressListener)
        } else {
            NetProbe.runUploadTest(ip, port, isCancel, netProgressListener = netProgressListener)
        }
    }
}
