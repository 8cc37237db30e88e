/*
 * Persists the app's settings and upgrade bookkeeping in the default MMKV instance, with one typed
 * getter or setter per value. Every key is built at call time by LongEncoder.encodeLong from a
 * fixed long, so a getter and its setter agree only because they pass the same constant. Each
 * getter supplies its own default when nothing is stored. getUpgradeState reads back the three
 * values that recordUpgrade writes.
 */
package com.soldanix.speed.data

import app.codec.LongEncoder
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.TimeZone

object MmkvStore {
    /**
     * Created on first access of this object, so MMKV has to be initialized before any member here
     * is used.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    fun isTestStarted(): Boolean {
        return mmkv.getBoolean(LongEncoder.encodeLong(4534251296278375426L), false)
    }

    fun getActionTimeIndex(): Int {
        return mmkv.getInt(LongEncoder.encodeLong(4534251369292819458L), 1)
    }

    fun getConnectionType(): Int {
        return mmkv.getInt(LongEncoder.encodeLong(4534253203243854850L), 2)
    }

    fun isNewUser(): Boolean {
        return mmkv.getBoolean(LongEncoder.encodeLong(4534253533956336642L), true)
    }

    fun getSpeedUnit(): Int {
        return mmkv.getInt(LongEncoder.encodeLong(4534253250488495106L), 1)
    }

    fun getRatedVersion(): Int {
        return mmkv.getInt(LongEncoder.encodeLong(4534251463782099970L), 0)
    }

    /**
     * Returns three values, each with its own default when absent: the stored version code (3633),
     * the timestamp written by the last recordUpgrade call (the current time), and the repeat
     * count for that version (0).
     */
    fun getUpgradeState(): Triple<Int, Long, Int> {
        val keyCounter = (LongEncoder.encodeLong(4534253177474051074L))
        val defaultVersion = 3633
        val defaultVersionCode: Int = defaultVersion
        val installVersionCode = mmkv.getInt(keyCounter, defaultVersionCode)

        // Epoch milliseconds; the chosen time zone affects only Calendar fields, not this value.
        val nowTime =
            Calendar.getInstance(TimeZone.getTimeZone(LongEncoder.encodeLong(4534253113049541634L)))
                .time.time
        val keyFirstTime = (LongEncoder.encodeLong(4534253095869672450L))
        val defaultFirstTime: Long = nowTime
        val firstInstallTime = mmkv.getLong(keyFirstTime, defaultFirstTime)
        val keyCount = (LongEncoder.encodeLong(4534253009970326530L))
        val defaultCount = 0
        val lastUpgradeCount = mmkv.getInt(keyCount, defaultCount)

        return Triple(installVersionCode, firstInstallTime, lastUpgradeCount)
    }

    // Stored as an int: 2 = not set, 0 = true, 1 = false.
    fun getNotificationEnabled(): Boolean? {
        val keyEnabledMode = (LongEncoder.encodeLong(4534251206084062210L))
        val defaultEnabledMode = 2
        val enabledMode = mmkv.getInt(keyEnabledMode, defaultEnabledMode)
        // Any other stored integer also ends up as null through the else branch of the when below.
        if (enabledMode == 2) {
            return null
        } else {
            val result = when (enabledMode) {
                0 -> true
                1 -> false
                else -> null
            }
            return result
        }
    }

    // Counts repeated records of the same version and resets the count when the version changes.
    fun recordUpgrade(upgradeVersion: Int?) {
        val keyCounter = (LongEncoder.encodeLong(4534253177474051074L))
        val defaultVersion = 3633
        val existedVersion = mmkv.getInt(keyCounter, defaultVersion)
        // Example: with 3633 stored and a count of 0, two calls with 3633 leave the count at 1 and
        // then 2, while a call with 3700 or null writes 0.
        if (upgradeVersion == null || existedVersion != upgradeVersion) {
            mmkv.putInt(LongEncoder.encodeLong(4534253009970326530L), 0)
        } else {
            val initialValue = mmkv.getInt(LongEncoder.encodeLong(4534253009970326530L), 0)
            val newValue = initialValue + 1
            mmkv.putInt(LongEncoder.encodeLong(4534253009970326530L), newValue)
        }
        // A null version stores the 3633 default, so a later call with 3633 is counted as a
        // repeat.
        val currentInstalledVerCode = upgradeVersion ?: defaultVersion
        mmkv.putInt(LongEncoder.encodeLong(4534253177474051074L), currentInstalledVerCode)
        // Overwritten on every call, so the second element of getUpgradeState is the time of the
        // latest record, not the first.
        mmkv.putLong(
            LongEncoder.encodeLong(4534253095869672450L),
            Calendar.getInstance(TimeZone.getTimeZone(LongEncoder.encodeLong(4534252623423269890L)))
                .time.time
        )
    }

    fun setTestStarted() {
        mmkv.putBoolean(LongEncoder.encodeLong(4534251296278375426L), true)
    }

    fun setActionTimeIndex(index: Int) {
        mmkv.putInt(LongEncoder.encodeLong(4534251369292819458L), index)
    }

    fun setRatedVersion(version: Int) {
        mmkv.putInt(LongEncoder.encodeLong(4534251463782099970L), version)
    }

    fun setConnectionType(type: Int) {
        mmkv.putInt(LongEncoder.encodeLong(4534253203243854850L), type)
    }

    fun setSpeedUnit(unit: Int) {
        val key = LongEncoder.encodeLong(4534253250488495106L)
        mmkv.putInt(key, unit)
    }

    // Stored inverted: 0 when enabled, 1 when disabled.
    fun setNotificationEnabled(enable: Boolean) {
        val key = LongEncoder.encodeLong(4534251206084062210L)
        // getNotificationEnabled reads 0 back as true and 1 as false.
        val value = if (enable) 0 else 1
        mmkv.putInt(key, value)
    }

    fun setTimestamp(time: Long) {
        val key = LongEncoder.encodeLong(4534253508186532866L)
        mmkv.putLong(key, time)
    }

    fun setNewUser(newUser: Boolean) {
        val key = LongEncoder.encodeLong(4534253533956336642L)
        mmkv.putBoolean(key, newUser)
    }

}
