/*
 * Fetches servers on a background coroutine, keeps at most the first 20, lets ServerSpeedTester
 * pick one for the optional SpeedViewModel, then posts ServerSpeedTester's serverInfos to
 * serverList.
 */
package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di.LazyProvider
import app.model.TestServer
import app.server.ServerSpeedTester
import app.speed.ui.SpeedViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    val serverList = MutableLiveData<List<TestServer>>()
    val loadFailed = MutableLiveData<Boolean>()

    fun loadServers(mainViewModel: SpeedViewModel?) {
        GlobalScope.launch {
            val allServers = try {
                // Any exception here becomes null, so a failed fetch and a null result both end
                // with loadFailed set to true.
                LazyProvider.instance.api.fetchServers()
            } catch (e: Exception) {
                null
            }
            if (allServers == null) {
                loadFailed.postValue(true)
                return@launch
            }
            val servers = allServers.take(20)
            val pick = ServerSpeedTester.instance.pickBestServer(servers)
            mainViewModel?.selectedNode?.postValue(pick)
            // serverList is filled from the tester's serverInfos, not from servers; if that is
            // null, loadFailed is posted instead.
            if (ServerSpeedTester.instance.serverInfos != null) {
                serverList.postValue(ServerSpeedTester.instance.serverInfos!!)
            } else {
                loadFailed.postValue(true)
            }
        }
    }
}
