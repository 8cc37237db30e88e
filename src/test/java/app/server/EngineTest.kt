/*
 * Drives ServerSpeedTester and the API client against local stub servers under Robolectric. near
 * answers promptly, far delays its pings by 150 ms, gone is closed before use so its port refuses
 * connections, and api lists all three. setUp registers the servers with api and points the client
 * at it through a system property. The tests check the fetched list and best-server choice,
 * latency results, transfers in both connection modes, and how probes and transfers end on a
 * silent or refused server. SpeedSettings.instance and ServerSpeedTester.instance are shared
 * singletons, so tests set connectionType before their transfers.
 */
package app.server

import app.di.LazyProvider
import app.di.ServiceLocator
import app.model.TestServer
import app.speedtest.LinkConditionListener
import app.speedtest.TransferListener
import com.soldanix.speed.data.SpeedSettings
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import speedserver.ApiServer
import speedserver.SpeedTestServer
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EngineTest {
    /**
     * JUnit builds a new instance per test, so each test gets fresh servers, which tearDown closes
     * again.
     */
    private val near = SpeedTestServer().start()
    private val far = SpeedTestServer(pingDelayMs = 150).start()
    private val gone = SpeedTestServer().apply { close() }
    private val api = ApiServer().start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        SpeedSettings.instance.appContext = app
        // Initialises MMKV under the app's files directory.
        MMKV.initialize(app, "${app.filesDir}/mmkv", null)
        // The registration order gives the list order that the first test expects: 1, 2, 3.
        api.addServer(far, "1", "Far", "Vienna", 30)
        api.addServer(near, "2", "Near", "Graz", 40)
        api.addServer(gone, "3", "Gone", "Linz", 50)
        System.setProperty(ServiceLocator.API_URL_PROPERTY, api.url)
    }

    @After
    fun tearDown() {
        // gone was closed when it was created, so only the running three are closed here.
        listOf(near, far, api).forEach { it.close() }
    }

    private fun servers() = runBlocking { LazyProvider.instance.api.fetchServers()!! }

    @Test
    fun fetchesTheListAndPicksTheFastestReachableServer() {
        val info = runBlocking { LazyProvider.instance.api.fetchConnectionInfo()!! }
        // The stub reports the loopback address as the client IP.
        assertEquals("127.0.0.1", info.clientIp)
        val servers = servers()
        assertEquals(listOf("1", "2", "3"), servers.map { it.id })

        val tester = ServerSpeedTester.instance
        val best = runBlocking { tester.pickBestServer(servers) }
        // near wins over far, whose pings take at least 150 ms, and gone cannot be reached;
        // serverInfos keeps only the two reachable servers.
        assertEquals("2", best!!.id)
        assertEquals(listOf("1", "2"), tester.serverInfos!!.map { it.id })
    }

    private fun delayOf(server: TestServer): LongArray {
        val result = LongArray(3)
        runBlocking {
            // The listener copies delay, jitter and packet loss into the array, which is read
            // after runBlocking returns.
            ServerSpeedTester.instance.testDelay(server, AtomicBoolean(false), object : LinkConditionListener {
                override fun onDelayResult(delay: Long, jitter: Long, packetLoss: Int, isCancel: AtomicBoolean) {
                    result[0] = delay; result[1] = jitter; result[2] = packetLoss.toLong()
                }
            })
        }
        return result
    }

    @Test
    fun measuresLatencyJitterAndLossOrFailsOnARefusedServer() {
        val servers = servers()
        val far = delayOf(servers[0])
        // The stub's 150 ms ping delay sets a floor on the measured latency.
        assertTrue(far[0] >= 150)
        assertTrue(far[1] >= 0)
        assertEquals(0L, far[2])
        // A refused server reports -1 for delay and jitter and 100 for loss.
        assertEquals(listOf(-1L, -1L, 100L), delayOf(servers[2]).toList())
    }

    /**
     * done falls once, on finish or on error. On error, type holds the error code instead of a
     * transfer type.
     */
    private class Transfer : TransferListener {
        val done = CountDownLatch(1)
        var started = false
        var type = -1
        var speed = -1f
        var liveSpeeds = mutableListOf<Float>()
        override fun onError(code: Int) { type = code; done.countDown() }
        override fun onTransferFinished(type: Int, speed: Float, isCancel: AtomicBoolean) {
            this.type = type; this.speed = speed; done.countDown()
        }
        override fun onUploadStarted(isCancel: AtomicBoolean) { started = true }
        override fun onDownloadStarted(isCancel: AtomicBoolean) { started = true }
        /**
         * type stays -1 while a transfer runs, so live speeds in either direction are kept. Once
         * it ends with type 0, upload calls are dropped, and once it ends with type 1, download
         * calls are dropped.
         */
        override fun setUploadSpeed(speed: Float) { if (type != 0) liveSpeeds += speed }
        override fun setDownloadSpeed(speed: Float) { if (type != 1) liveSpeeds += speed }
        override fun isCancelled() = false
    }

    private fun transfer(type: Int, server: TestServer): Transfer {
        val listener = Transfer()
        // The latch wait covers a transfer that ends after testSpeed returns, and fails the test
        // after 30 s.
        runBlocking { ServerSpeedTester.instance.testSpeed(type, server, AtomicBoolean(false), listener) }
        assertTrue(listener.done.await(30, TimeUnit.SECONDS))
        return listener
    }

    @Test
    fun downloadAndUploadMeasureTheBytesTheServerMovedInBothModes() {
        val server = servers()[1]
        // Pairs of connection type and expected connections per transfer: type 2 with 4, type 1
        // with 1.
        for ((mode, connections) in listOf(2 to 4, 1 to 1)) {
            SpeedSettings.instance.connectionType = mode
            // near's counter keeps running across the loop, so the check uses the difference.
            val before = near.connections.get()
            val download = transfer(0, server)
            assertEquals(0, download.type)
            assertTrue(download.started)
            assertTrue(download.speed > 0f && download.liveSpeeds.isNotEmpty())
            assertTrue(near.bytesSent.get() > 0)
            val upload = transfer(1, server)
            assertEquals(1, upload.type)
            assertTrue(upload.started)
            assertTrue(upload.speed > 0f && upload.liveSpeeds.isNotEmpty())
            assertTrue(near.bytesReceived.get() > 534528)
            // One download and one upload each open that many connections: 8 new connections in
            // mode 2 and 2 in mode 1.
            assertEquals(2 * connections, near.connections.get() - before)
        }
    }

    /** Accepts connections and never answers; counts those that the client closed. */
    private class SilentServer : AutoCloseable {
        /**
         * Port 0 lets the system pick a free loopback port; the backlog is 50.
         */
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val closedByClient = AtomicInteger()
        init {
            thread(isDaemon = true) {
                while (true) {
                    // accept throws once close runs, which ends the loop.
                    val client = runCatching { socket.accept() }.getOrNull() ?: break
                    // readAllBytes returns only at the end of the stream, when the client closes
                    // its side, so each count is one closed connection.
                    thread(isDaemon = true) { client.getInputStream().readAllBytes(); closedByClient.incrementAndGet() }
                }
            }
        }
        override fun close() = socket.close()
    }

    @Test
    fun aServerThatNeverAnswersEndsEveryProbeAndTheDownloadInBothModes() {
        SilentServer().use { silent ->
            val server = servers()[1].let { it.copy(host = it.host!!.removeSuffix("${near.port}") + silent.socket.localPort) }
            assertEquals(listOf(-1L, -1L, 100L), delayOf(server).toList())
            // With its only server silent, no best server is chosen.
            assertEquals(null, runBlocking { ServerSpeedTester.instance.pickBestServer(listOf(server)) })
            for (mode in listOf(2, 1)) {
                SpeedSettings.instance.connectionType = mode
                assertEquals(0f, transfer(0, server).speed)
            }
            // Every latency probe (5), ping (4) and download connection (4 + 1) was closed.
            val end = System.currentTimeMillis() + 10_000
            // The closes are counted on the reader threads, so the count is polled for up to 10 s.
            while (silent.closedByClient.get() < 14 && System.currentTimeMillis() < end) Thread.sleep(50)
            assertEquals(14, silent.closedByClient.get())
        }
    }

    @Test
    fun aRefusedServerEndsTheTransferWithoutASpeed() {
        val gone = servers()[2]
        for (mode in listOf(2, 1)) {
            SpeedSettings.instance.connectionType = mode
            // A refused connection ends each direction with speed 0 in both modes.
            assertEquals(0f, transfer(0, gone).speed)
            assertEquals(0f, transfer(1, gone).speed)
        }
        val listener = Transfer()
        runBlocking { ServerSpeedTester.instance.testSpeed(0, gone.copy(host = "no-port"), AtomicBoolean(false), listener) }
        // A host without a port reports -9 through onError; the check runs right after testSpeed
        // returns, without waiting on the latch.
        assertEquals(-9, listener.type)
    }
}
