/*
 * Exercises persistence under Robolectric. One test takes the history repository through save,
 * paging, delete, note and clear. The other stores settings and the upgrade counter in MMKV, then
 * re-initialises MMKV and builds a fresh SpeedSettings, the way a new process would, and reads
 * them back.
 */
package com.soldanix.speed.data

import app.history.HistoryEntity
import com.soldanix.speed.data.db.HistoryRepository
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mmkvRoot = "${app.filesDir.absolutePath}/mmkv"

    /**
     * Runs before each test: SpeedSettings needs the application context, and MMKV must be
     * initialised under the app's files directory before any store is read.
     */
    @Before
    fun openStores() {
        SpeedSettings.instance.appContext = app
        MMKV.initialize(app, mmkvRoot, null)
    }

    /**
     * Builds a record whose time is 1,000,000 ms plus its speed, so faster records are newer;
     * speed 59 gives Date(1_000_059). A null longitude and a 1.5 latitude check that nullable
     * floats round-trip.
     */
    private fun record(speed: Float) = HistoryEntity(
        netType = 1, ssid = "wifi", downloadSpeed = speed, uploadSpeed = speed / 2, delay = 12, jitter = 3,
        packetLoss = 0, multiThread = 2, longitude = null, latitude = 1.5f,
        downSpeeds = arrayListOf(speed, 2f), upSpeeds = arrayListOf(1f)
    ).apply { time = Date(1_000_000L + speed.toLong()) }

    @Test
    fun historyRoundTrip() {
        val repo = HistoryRepository
        // Clearing first means the counts below see only the 60 records saved here.
        assertTrue(repo.clearHistory())
        assertFalse(repo.hasRecords())
        for (i in 0 until 60) assertTrue(repo.saveHistory(record(i.toFloat())))

        // Pages hold 50 records, newest first: 60 records give page 1 the speeds 59 down to 10 and
        // page 2 the speeds 9 down to 0.
        val page1 = repo.loadPage(1)
        val page2 = repo.loadPage(2)
        assertEquals(50, page1.size)
        assertEquals(10, page2.size)
        assertEquals(59f, page1.first().downloadSpeed)
        assertEquals(10f, page1.last().downloadSpeed)
        assertEquals(9f, page2.first().downloadSpeed)
        assertEquals(0f, page2.last().downloadSpeed)
        val newest = page1.first()
        assertEquals(arrayListOf(59f, 2f), newest.downSpeeds)
        assertEquals(null, newest.longitude)
        assertEquals(1.5f, newest.latitude)
        assertEquals(Date(1_000_059L), newest.time)
        assertEquals(newest.id, repo.lastId)

        assertTrue(repo.deleteRecord(newest.id))
        assertEquals(58f, repo.loadPage(1).first().downloadSpeed)
        // lastId is read again after the delete and must name a stored record, because single
        // below finds it.
        val id = repo.lastId!!
        assertTrue(repo.saveNote("my note", id))
        assertEquals("my note", repo.loadAllHistory().single { it.id == id }.note)
        assertEquals(59, repo.loadAllHistory().size)

        assertTrue(repo.hasRecords())
        assertTrue(repo.clearHistory())
        assertTrue(repo.loadAllHistory().isEmpty())
    }

    @Test
    fun settingsSurviveANewProcess() {
        // These values are written through one instance and must come back through another built
        // after MMKV is re-initialised.
        SpeedSettings().apply {
            speedUnit = 5
            connectionType = 1
            newUser = false
            ratedVersion = 3633
            notificationEnabled = false
        }
        MmkvStore.recordUpgrade(120)

        MMKV.initialize(app, mmkvRoot, null)
        val fresh = SpeedSettings()
        assertEquals(5, fresh.speedUnit)
        // isMultiThread is read after connectionType 1 was stored and must be false.
        assertFalse(fresh.isMultiThread)
        assertEquals(false, fresh.newUser)
        assertEquals(3633, fresh.ratedVersion)
        assertEquals(false, fresh.notificationEnabled)
        // The third value counts repeat calls of recordUpgrade for the same version: 0 after the
        // first call for 120, then 1 after the second.
        assertEquals(120, MmkvStore.getUpgradeState().first)
        assertEquals(0, MmkvStore.getUpgradeState().third)
        MmkvStore.recordUpgrade(120)
        assertEquals(1, MmkvStore.getUpgradeState().third)
    }
}
