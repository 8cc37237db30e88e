package app.device

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.soldanix.speed.utils.ShareReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shares the exported history or the app's store link through a chooser that reports the chosen
 * app to ShareReceiver.
 */
object ShareHelper {
    fun shareFile(activity: ComponentActivity) {
        activity.lifecycleScope.launch {
            // The export reads the database and writes cacheDir/share.csv, so it runs off the main
            // thread.
            withContext(Dispatchers.IO) { CsvExporter.exportToCsv() }
            val file = File(activity.cacheDir, "share.csv")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/csv"
            intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startChooser(activity, intent)
        }
    }

    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=${activity.packageName}")
        startChooser(activity, intent)
    }

    private fun startChooser(activity: Activity, intent: Intent) {
        // The chooser fills the chosen component into this broadcast, which needs a mutable
        // PendingIntent from API 31 on.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        val callback = PendingIntent.getBroadcast(activity, 0, Intent(activity, ShareReceiver::class.java), flags)
        // The IntentSender form of createChooser exists from API 22 on.
        val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            Intent.createChooser(intent, "Share", callback.intentSender)
        else Intent.createChooser(intent, "Share")
        NetworkUtils.startActivitySafely(activity, chooser)
    }
}
