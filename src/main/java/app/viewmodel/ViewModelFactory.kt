/*
 * Builds the app's view models from an Application by checking the requested class against each
 * supported type in order, and throws IllegalArgumentException for anything else.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.codec.LongEncoder
import app.history2.HistoryViewModel

class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches when modelClass is a supertype, so a broad request such as
        // ViewModel itself takes the first branch. The two SpeedViewModel classes are told apart
        // by their packages.
        return when {
            modelClass.isAssignableFrom(app.speed.ui.SpeedViewModel::class.java) -> {
                app.speed.ui.SpeedViewModel(application) as T
            }
            modelClass.isAssignableFrom(app.home.HomeViewModel::class.java) -> {
                app.home.HomeViewModel(application) as T
            }
            modelClass.isAssignableFrom(app.speed.SpeedViewModel::class.java) -> {
                app.speed.SpeedViewModel(application) as T
            }
            modelClass.isAssignableFrom(HistoryViewModel::class.java) -> {
                HistoryViewModel(application) as T
            }
            else -> throw IllegalArgumentException(LongEncoder.encodeLong(4534250050737859586L))
        }
    }
}
