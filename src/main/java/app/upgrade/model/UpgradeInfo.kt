/*
 * Holds upgrade details parsed by Gson from short JSON keys and passes them between Android
 * components as a Parcelable. writeToParcel writes the eight fields in constructor order, and the
 * Parcel constructor reads them back in that same order through CREATOR. Any change to the fields
 * must be made in both places.
 */
package app.upgrade.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model representing app upgrade information.
 */
data class UpgradeInfo(
    @SerializedName("e") var errno: Int,
    @SerializedName("vc") var versionCode: Int,
    @SerializedName("vn") var versionName: String?,
    @SerializedName("t") var title: String?,
    @SerializedName("c") var content: List<String>?,
    @SerializedName("a") var action: Int,
    @SerializedName("g") var gp: String?,
    @SerializedName("u") var apkLink: String?
) : Parcelable {

    /**
     * Read order must match writeToParcel exactly: int, int, two strings, string list, int, two
     * strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Only an action value of 1 marks the upgrade as forced; every other value, including 0, does
     * not.
     */
    val isForced: Boolean
        get() = action == 1

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errno)
        dest.writeInt(versionCode)
        dest.writeString(versionName)
        dest.writeString(title)
        dest.writeStringList(content)
        dest.writeInt(action)
        dest.writeString(gp)
        dest.writeString(apkLink)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when it recreates the
         * object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = object : Parcelable.Creator<UpgradeInfo> {
            override fun createFromParcel(parcel: Parcel): UpgradeInfo =
                UpgradeInfo(parcel)

            override fun newArray(size: Int): Array<UpgradeInfo?> =
                arrayOfNulls(size)
        }
    }
}
