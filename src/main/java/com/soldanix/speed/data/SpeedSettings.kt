/*
 * Holds app-wide settings in one lazily created instance and caches values kept in MmkvStore. Most
 * persisted properties load from MmkvStore on a read while the field still holds its unset marker.
 * Their setters write back only when the value changes. The marker differs by property: null for
 * the Boolean? ones, -1 for ratedVersion and actionTimeIndex, and 0 for speedUnit and
 * connectionType. The remaining fields live only in memory and start at placeholder values.
 */
package com.soldanix.speed.data

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import app.device.DeviceInfo
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class SpeedSettings {
    companion object {
        @get:JvmName("instance")
        val instance: SpeedSettings by lazy { SpeedSettings() }
        fun getInstance() = instance
    }

    val unsetValue: Int
        get() = -1
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    var enabled: Boolean = false

    var newUser: Boolean? = null
        get() {
            if (field == null) field = MmkvStore.isNewUser()
            return field
        }
        set(value) {
            // Assigning null is ignored, so the cached value can never be cleared.
            if (value == null) return
            // Compared against the raw field, not the getter, so before the first read any
            // non-null value counts as a change and is written.
            if (value != field) {
                field = value
                MmkvStore.setNewUser(value)
            }
        }
    var startTime: Long = -1L

    var lastTime: Long = -1L
        set(value) {
            if (value != field) {
                field = value
                MmkvStore.setTimestamp(value)
            }
        }

    /**
     * One single-thread executor, created on the first getExecutor call, so work dispatched on it
     * never runs in parallel.
     */
    private val executorLazy: Lazy<ExecutorCoroutineDispatcher> = lazy {
        val single = Executors.newSingleThreadExecutor()
        single.asCoroutineDispatcher()
    }
    fun getExecutor(): ExecutorCoroutineDispatcher = executorLazy.value

    private val gsonLazy = lazy {
        MyGsonFactory.gson
    }
    fun getGson(): Gson = gsonLazy.value

    var elapsedTime: Long = -1

    var retryCount: Int = -1

    var maxRetries: Int = -1

    var updateTime: Long = -1
    var localeName: String = ""
        get() {
            // Reloaded from DeviceInfo on each read while empty, so assigning an empty string
            // brings a fresh lookup.
            if (TextUtils.isEmpty(field)) field = DeviceInfo.getLocaleName()
            return field
        }

    var ratedVersion: Int = -1
        get() {
            // Example: on the first read, a stored value (0 when absent) replaces -1, and later
            // reads return it without touching MMKV.
            if (field == unsetValue) {
                field = MmkvStore.getRatedVersion()
            }
            return field
        }
        set(value) {
            if (value != field) {
                field = value
                MmkvStore.setRatedVersion(value)
            }
        }

    var speedUnit: Int = 0
        get() {
            // Example: with nothing stored, the first read gives 1. Assigning 0 writes 0, so every
            // later read finds the marker and fetches that 0 from MMKV again.
            if (field == 0) {
                field = MmkvStore.getSpeedUnit()
            }
            return field
        }
        set(value) {
            if (value != field) {
                field = value
                MmkvStore.setSpeedUnit(value)
            }
        }

    var connectionType: Int = 0
        get() {
            // Same 0 marker as speedUnit: assigning 0 is followed by a reload on the next read.
            if (field == 0) {
                field = MmkvStore.getConnectionType()
            }
            return field
        }
        set(value) {
            if (value != field) {
                field = value
                MmkvStore.setConnectionType(value)
            }
        }

    val isMultiThread: Boolean
        get() {
            // With nothing stored, getConnectionType returns 2, so this reads true.
            return connectionType == 2
        }

    var testStarted: Boolean? = null
        get() {
            if (field == null) {
                field = MmkvStore.isTestStarted()
            }
            return field
        }
        set(value) {
            if (value == null) return
            if (value != field) {
                field = value
                MmkvStore.setTestStarted()
            }
        }
    var notificationEnabled: Boolean? = null
        get() {
            if (field == null) {
                field = MmkvStore.getNotificationEnabled()
            }
            return field
        }
        set(value) {
            if (value == null) return
            if (value != field) {
                field = value

                MmkvStore.setNotificationEnabled(value)
            }
        }

    // Written through on every assignment, even when unchanged.
    var actionTimeIndex: Int = unsetValue
        get() {
            if (field == unsetValue) {
                field = MmkvStore.getActionTimeIndex()
            }
            return field
        }
        set(value) {
            field = value
            MmkvStore.setActionTimeIndex(value)
        }

    // What the foreground countdown of AppApplication restarts from.
    var countdownValue: Int = 0

    // While true, the main screen reports the device info once; nothing in these sources sets it.
    var deviceInfoPending: Boolean? = null

    // The start animation has a second variant for the multi-connection mode.
    fun useAltAnimation(): Boolean = isMultiThread
}
