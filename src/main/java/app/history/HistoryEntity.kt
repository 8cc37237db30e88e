/*
 * Holds one network speed test result and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the constructor fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any field that is added, removed or
 * moved must change both methods together. Nullable floats and the two sample lists are each
 * preceded by an int, so the reader knows how many values follow.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 历史记录实体
 */
data class HistoryEntity(
    // 记录 id
    val id: Long = 0,

    // 网络类型
    val netType: Int,

    // WiFi 名称
    val ssid: String?,

    // 运营商
    val isp: String? = null,

    // 下载速度
    val downloadSpeed: Float,

    // 上传速度
    val uploadSpeed: Float,

    // 延迟
    val delay: Int,

    // 抖动
    val jitter: Int,

    // 丢包率
    val packetLoss: Int,

    // 服务器 id
    val serverId: String? = null,

    val serverName: String? = null,

    // 城市
    val city: String? = null,

    // 公网 IP
    val ip: String? = null,

    // 本地 IP
    val localIp: String? = null,

    // 线程模式，2 表示多线程
    val multiThread: Int,

    // 经度
    val longitude: Float?,

    // 纬度
    val latitude: Float?,

    // 下载速度
    var downSpeeds: ArrayList<Float>,

    // 上传速度
    var upSpeeds: ArrayList<Float>,

// 备注信息
    var note: String? = null
) : Parcelable {

    /**
     * True only when multiThread is 2; any other value, including 0 or 1, counts as not
     * multithreaded.
     */
    val isMultiThreaded: Boolean
        get() = multiThread == 2 // 多线程测试

    /**
     * Set when the object is constructed. Because it is declared in the class body, it is left out
     * of equals, hashCode, copy and the parcel, so an entity rebuilt by createFromParcel carries
     * the time it was rebuilt. A Date is an instant, so choosing the UTC zone does not change its
     * value.
     */
    var time: Date =
        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            .time // 以 UTC 时区取当前时间

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(netType)
        parcel.writeString(ssid)
        parcel.writeString(isp)
        parcel.writeFloat(downloadSpeed)
        parcel.writeFloat(uploadSpeed)
        parcel.writeInt(delay)
        parcel.writeInt(jitter)
        parcel.writeInt(packetLoss)
        parcel.writeString(serverId)
        parcel.writeString(serverName)
        parcel.writeString(city)
        parcel.writeString(ip)
        parcel.writeString(localIp)
        parcel.writeInt(multiThread)
        // A nullable float is written as an int flag, 0 for null and 1 for present, then the float
        // only when present; e.g. a longitude of 121.5 writes 1 and then 121.5.
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(longitude)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(latitude)
        }
        // Each list gets a length prefix: an empty list writes just 0, and a list of three samples
        // writes 3 and then three floats.
        parcel.writeInt(downSpeeds.size)
        for (speed in downSpeeds) {
            parcel.writeFloat(speed)
        }
        parcel.writeInt(upSpeeds.size)
        for (speed in upSpeeds) {
            parcel.writeFloat(speed)
        }
        parcel.writeString(note)
    }

    /**
     * The name CREATOR lets Android find it as the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<HistoryEntity> {
        override fun createFromParcel(parcel: Parcel): HistoryEntity {
            return HistoryEntity(
                id = parcel.readLong(),
                netType = parcel.readInt(),
                ssid = parcel.readString(),
                isp = parcel.readString(),
                downloadSpeed = parcel.readFloat(),
                uploadSpeed = parcel.readFloat(),
                delay = parcel.readInt(),
                jitter = parcel.readInt(),
                packetLoss = parcel.readInt(),
                serverId = parcel.readString(),
                serverName = parcel.readString(),
                city = parcel.readString(),
                ip = parcel.readString(),
                localIp = parcel.readString(),
                multiThread = parcel.readInt(),
                longitude = if (parcel.readInt() == 0) null else parcel.readFloat(),
                latitude = if (parcel.readInt() == 0) null else parcel.readFloat(),
                downSpeeds = ArrayList<Float>().apply {
                    // Reads the count that writeToParcel wrote, then exactly that many floats; a
                    // count of 0 leaves the list empty.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.readFloat())
                    }
                },
                upSpeeds = ArrayList<Float>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.readFloat())
                    }
                },
                note = parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, used when unparcelling arrays of
         * entities.
         */
        override fun newArray(size: Int): Array<HistoryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
