package app.device

import androidx.core.app.NotificationManagerCompat
import com.soldanix.speed.data.SpeedSettings

object PopNotifier {
    /**
     * Removes whatever notification of the app is showing.
     */
    fun cancelNotification() {
        NotificationManagerCompat.from(SpeedSettings.instance.appContext).cancelAll()
    }
}
