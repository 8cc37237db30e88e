/*
 * Finds a speed test server and runs speed tests against it, reporting through LiveData fields and
 * callbacks. fetchNodes waits for the network, loads connection info and then the server list,
 * sorts the servers by distance and posts the best of the first 20 to selectedNode. Each failure
 * it checks for reports -3 through the callback. probeNode then tests whichever of
 * AppApplication.selectedServer or selectedNode has an id matching the fragment's current server
 * id. job holds the fetch coroutine, so isRunning can refuse to start a second fetch while one is
 * active.
 */
package app.speed.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.codec.LongEncoder
import app.di.LazyProvider
import app.history.HistoryEntity
import app.speedtest.TransferListener
import app.model.TestServer
import app.server.ServerSpeedTester
import com.soldanix.speed.AppApplication
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.data.db.HistoryRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeedViewModel(application: Application) : AndroidViewModel(application) {
    val fetchResult = MutableLiveData<HistoryEntity?>()
    val selectedNode = MutableLiveData<TestServer?>()
    val isLoading = MutableLiveData<Boolean>()

    var job: Job? = null
    val startTestEvent = MutableLiveData<Boolean>()

    fun fetchNodes(callBack: (Int) -> Unit) {
        // If a fetch is already in progress, this call returns without ever invoking callBack.
        if (isRunning()) return
        job = GlobalScope.launch(SpeedSettings.instance.getExecutor()) {
            var idleCount = 0
            var ready = AppApplication.networkAvailable.value == true
            // Polls AppApplication.networkAvailable at most five times, one second apart, so it gives up
            // after about 5 s.
            while (!ready && idleCount < 5) {
                idleCount++
                delay(1000L)
                ready = AppApplication.networkAvailable.value == true
            }

            if (!ready) {
                callBack(-3)
                return@launch
            }

            val connectionInfo = try {
                LazyProvider.instance.api.fetchConnectionInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (connectionInfo == null) {
                //获取ip信息失败
                callBack(-3)
                return@launch
            }

            // Connection info is published before the server list is requested, so it stays set
            // even if a later step fails.
            AppApplication.connectionInfo.postValue(connectionInfo)

            val nodeList = try {
                LazyProvider.instance.api.fetchServers()
            } catch (e: Exception) {
                null
            }
            if (nodeList == null || nodeList.size <= 0) {
                //获取节点失败
                callBack(-3)
                return@launch
            }

            // Sorting by ascending distance means take(20) keeps the nearest servers; for example,
            // 35 servers leave the 20 closest for pickBestServer.
            if (nodeList.size > 1) {
                nodeList.sortWith(NodeLatencyComparator())
            }

            val bestServer =
                ServerSpeedTester.instance.pickBestServer(nodeList.take(20))
            // If pickBestServer returns null, selectedNode keeps its old value and the caller gets
            // -3.
            bestServer?.let {
                selectedNode.postValue(it)
            } ?: callBack(-3)
        }
    }

    /**
     * job is null until the first fetch, so this stays false until fetchNodes has launched.
     */
    fun isRunning() = job != null && job?.isCompleted == false

    // A server is picked already.
    fun hasServer() = selectedNode.value != null

    /**
     * Runs the record check on the repository's own executor and suspends the caller until it has
     * an answer.
     */
    suspend fun hasHistory() = withContext(HistoryRepository.executor) { HistoryRepository.hasRecords() }

    /**
     * Runs on Dispatchers.IO; isCancel and listener are handed unchanged to testSpeed.
     */
    fun probeNode(type: Int, isCancel: AtomicBoolean, listener: TransferListener) {
        GlobalScope.launch(Dispatchers.IO) {
            val selectedServer = AppApplication.selectedServer.value
            // The server from selectedServer is tried first, then selectedNode; if neither id
            // matches the fragment's server id, listener gets -7.
            if ((selectedServer?.id
                    ?: LongEncoder.encodeLong(4534223116997946370L)).toIntOrNull() == SpeedTestFragment.getCurrentServerId()
            ) {
                ServerSpeedTester.instance.testSpeed(
                    type,
                    selectedServer!!,
                    isCancel,
                    listener
                )
            } else {
                // Read only when selectedServer's id did not match the fragment's current server.
                val nodeServer = selectedNode.value
                if ((nodeServer?.id
                        ?: LongEncoder.encodeLong(4534223095523109890L)).toIntOrNull() == SpeedTestFragment.getCurrentServerId()
                ) {
                    ServerSpeedTester.instance.testSpeed(
                        type,
                        nodeServer!!,
                        isCancel,
                        listener
                    )
                } else {
                    listener.onError(-7)
                }
            }
        }
    }

    /**
     * Puts the nearest servers first; sortWith is stable, so servers at equal distance keep their
     * list order.
     */
    class NodeLatencyComparator : Comparator<TestServer> {
        override fun compare(o1: TestServer, o2: TestServer) =
            compareValues(o1.distance, o2.distance)
    }
}
