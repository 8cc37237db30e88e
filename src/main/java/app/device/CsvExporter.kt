package app.device

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.util.Log
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.data.db.HistoryRepository
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale

object CsvExporter {
    @SuppressLint("SimpleDateFormat")
    suspend fun exportToCsv() {
        val dataList = HistoryRepository.loadAllHistory()
        // Empty history returns before the delete, so an earlier share.csv stays in place.
        if (dataList?.size == 0) return
        val file = File(SpeedSettings.getInstance().appContext.cacheDir, "share.csv")
        // The writer below opens in append mode, so without this delete every export would add to
        // the old rows.
        if (file.exists()) {
            file.delete()
        }
        if (!file.exists()) {
            val fileParent = file.parentFile
            val fileExists = file.parentFile?.exists()
            Log.e("ABC--", "ABC--fileparent:文件不存在---" + fileParent + "---" + fileExists)
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            file.createNewFile()
            val b = file.exists()
            Log.e("ABC--", "ABC--文件创建成功---" + b)
        }
        try {
            // The same speedUnit picks the unit label here and the conversion below, which keeps
            // the header and the values consistent.
            val second = ScaleTables.getTableForType(
                SpeedSettings.getInstance().speedUnit
            ).second

            // use closes the file, also when a row fails to write.
            BufferedWriter(FileWriter(file, true)).use { bw ->
                bw.append("Date,Type,Name,Latency(ms),Download($second),Upload($second),Internal IP,External IP,Note")
                bw.newLine()

                // Dates use the device's default time zone.
                for (info in dataList) {
                    val historyDate: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(info.time)
                    val type = if (info.netType == ConnectivityManager.TYPE_WIFI) "WiFi" else "Cell"
                    val name = if (info.netType == ConnectivityManager.TYPE_WIFI) info.ssid else info.isp
                    val latency = info.delay
                    // Types above 6, including unknown ones, print whole numbers. All others print two
                    // decimals.
                    val dspeed = String.format(Locale.getDefault(),
                        if (SpeedSettings.getInstance().speedUnit > 6) "%.0f" else "%.2f", ScaleTables.scaleSpeed(
                            SpeedSettings.getInstance().speedUnit, info.downloadSpeed))
                    val uspeed = String.format(Locale.getDefault(),
                        if (SpeedSettings.getInstance().speedUnit > 6) "%.0f" else "%.2f", ScaleTables.scaleSpeed(
                            SpeedSettings.getInstance().speedUnit, info.uploadSpeed))
                    val lip = info.localIp
                    val ip = info.ip
                    val note = info.note ?: ""
                    // Newlines in the note become spaces so that each record stays on one line. Text
                    // fields and the speeds, whose decimal mark may be a comma, are quoted so that a
                    // comma or quote stays in its column. Every row ends with a trailing comma.
                    bw.append("$historyDate,$type,${quote(name)},$latency,${quote(dspeed)},${quote(uspeed)},$lip,$ip,${quote(note.replace("\n", " "))},")
                    bw.newLine()
                }
                bw.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ABC---", "ABC---写文件完毕---" + e)
        }
    }

    // Wraps a field in quotes and doubles the quotes inside it.
    private fun quote(field: String?) = "\"" + (field ?: "").replace("\"", "\"\"") + "\""

}
