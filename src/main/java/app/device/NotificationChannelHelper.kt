package app.device

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationChannelHelper {
    /**
     * False when the app's notifications are off or the channel is blocked. A channel that was
     * never created does not block, so the name is not needed for the check.
     */
    fun isChannelEnabled(context: Context, channelId: String, channelName: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled() &&
            manager.getNotificationChannelCompat(channelId)?.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }
}
