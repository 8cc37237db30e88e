/*
 * Loads pages of saved history and clears history away from the main thread, publishing each
 * result through LiveData for the screen to observe. Each call launches in GlobalScope on
 * HistoryRepository.executor, so the work is not cancelled when the view model is cleared. Results
 * go out through postValue, which may be called from any thread.
 */
package app.history2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.history.HistoryEntity
import com.soldanix.speed.data.db.HistoryRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    val historyLiveData = MutableLiveData<List<HistoryEntity>>()
    val appendedHistoryLiveData = MutableLiveData<List<HistoryEntity>>()
    val resultLiveData = MutableLiveData<Pair<Long, String>>()
    val clearedLiveData = MutableLiveData<Boolean>()
    val rateUsLiveData = MutableLiveData<Boolean>()

    /**
     * The first page replaces the shown list through historyLiveData, while later pages go to
     * appendedHistoryLiveData through loadMoreHistory.
     */
    fun loadHistory(targetPage: Int = 1) {
        GlobalScope.launch(
            HistoryRepository.executor
        ) {
            val data = HistoryRepository.loadPage(targetPage)
            historyLiveData.postValue(data)
        }
    }

    fun loadMoreHistory(targetPage: Int) {
        GlobalScope.launch(
            HistoryRepository.executor
        ) {
            val data = HistoryRepository.loadPage(targetPage)
            appendedHistoryLiveData.postValue(data)
        }
    }

    fun clearHistory() {
        GlobalScope.launch(
            HistoryRepository.executor
        ) {
            val data = HistoryRepository.clearHistory()
            // The result of clearHistory is posted to clearedLiveData, the same LiveData
            // removeItem in the adapter sets to true.
            clearedLiveData.postValue(data)
        }
    }
}
