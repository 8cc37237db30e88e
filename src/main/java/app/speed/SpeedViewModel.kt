/*
 * Runs HistoryRepository writes on HistoryRepository.executor and signals a rating prompt through
 * AppApplication.rateTrigger. message is set with LiveData.value, so saveText must be called on
 * the main thread, while selectedId is posted from the executor.
 */
package app.speed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.history.HistoryEntity
import com.soldanix.speed.AppApplication
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.data.db.HistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedViewModel(application: Application) : AndroidViewModel(application) {

    val message = MutableLiveData<String>()
    val selectedId = MutableLiveData<Long>()

    fun deleteById(id: Long) {
        // Ids of zero or below are ignored without touching the repository.
        if (id > 0) {
            GlobalScope.launch(HistoryRepository.executor) {
                HistoryRepository.deleteRecord(id)
            }
        }
    }

    fun saveText(id: Long, str: String) {
        message.value = str
        GlobalScope.launch(HistoryRepository.executor) {
            HistoryRepository.saveNote(str, id)
        }
    }

    fun scheduleReport(speed: Float, source: Int = 3, isGood: Boolean = false) {
        val settings = SpeedSettings.instance
        // Once ratedVersion reaches 3633, no prompt is scheduled at all.
        if (settings.ratedVersion >= 3633) {
            return
        }
        // 3 * 1024 * 1024 is 3145728; a speed at or above that, or isGood, posts source to
        // rateTrigger after a one-second delay.
        if (isGood || speed >= 3 * 1024 * 1024f) {
            CoroutineScope(Dispatchers.Default).launch {
                delay(1000)
                AppApplication.rateTrigger.postValue(source)
            }
        }
    }

    /**
     * 仅当成功落库后更新 selectedId
     */
    fun refreshLatestId(historyEntity: HistoryEntity) {
        GlobalScope.launch(HistoryRepository.executor) {
            val repo = HistoryRepository
            if (repo.saveHistory(historyEntity)) {
                val id = repo.lastId
                if (id != null) selectedId.postValue(id)
            }
            repo.hasRecords()
        }
    }
}
