/*
 * Drives the history screens end to end under Robolectric through AppHarness. Each test seeds
 * records in HistoryRepository, opens the list from the main screen, and follows clicks into the
 * result, note, delete, clear-all and CSV-share flows. Each next screen is started from the intent
 * the previous one fired, captured through its Robolectric shadow, and waitUntil pumps the looper
 * until asynchronous loads finish. AppHarness.finish tears the launched screens down after every
 * test.
 */
package com.soldanix.speed.history

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.codec.LongEncoder
import app.history.HistoryEntity
import app.history2.HistoryAdapter
import com.soldanix.speed.AppHarness
import com.soldanix.speed.AppHarness.waitUntil
import com.soldanix.speed.data.db.HistoryRepository
import com.soldanix.speed.result.ResultActivity
import com.soldanix.speed.ui.MainActivity
import com.soldanix.speed.utils.ShareReceiver
import mobi.freeapp.internet.speed.test.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    @After
    fun finish() = AppHarness.finish()

    /** Clears the history, stores count results (the newest last) and opens the history from the main screen. */
    private fun historyWith(count: Int): HistoryActivity {
        val main = AppHarness.launch() as MainActivity
        HistoryRepository.clearHistory()
        // Record i gets ssid "wifi i" and delay 10 + i, so with three records the newest has delay
        // 12, which the result screen must show.
        for (i in 0 until count) {
            HistoryRepository.saveHistory(
                HistoryEntity(
                    netType = 1, ssid = "wifi $i", downloadSpeed = 1_000_000f * (i + 1), uploadSpeed = 500_000f,
                    delay = 10 + i, jitter = 2, packetLoss = 0, multiThread = 2, longitude = null, latitude = null,
                    downSpeeds = arrayListOf(1f), upSpeeds = arrayListOf(1f)
                )
            )
        }
        // The click only records the started intent in the shadow; AppHarness.start has to launch
        // it.
        main.findMainFragment()!!.getBinding()!!.pointerImage.performClick()
        val history = AppHarness.start(shadowOf(main).nextStartedActivity) as HistoryActivity
        // The adapter is set only once the first page has loaded, so returning earlier would find
        // no rows.
        waitUntil { history.binding!!.recyclerView.adapter != null }
        return history
    }

    private fun HistoryActivity.adapter() = binding!!.recyclerView.adapter as HistoryAdapter

    private fun HistoryActivity.row(position: Int): View {
        // The RecyclerView binds holders lazily, so the wait covers positions that are not yet
        // laid out, such as those just scrolled to.
        waitUntil { binding!!.recyclerView.findViewHolderForAdapterPosition(position) != null }
        return binding!!.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theListShowsFiftyNewestFirstAndLoadsTheNextPageOnScroll() {
        val history = historyWith(60)
        // A header, 50 rows and the loading footer.
        assertEquals(52, history.adapter().itemCount)
        // Position 0 is the header, so row 1 holds the newest record, "wifi 59".
        assertEquals("wifi 59", history.row(1).findViewById<TextView>(R.id.nx).text)
        // Scrolling to the footer at 51 loads page 2, after which the count is 61: the header plus
        // 60 rows, with the footer gone.
        history.binding!!.recyclerView.smoothScrollToPosition(51)
        waitUntil { history.adapter().itemCount == 61 }
        history.binding!!.recyclerView.scrollToPosition(60)
        assertEquals("wifi 0", history.row(60).findViewById<TextView>(R.id.nx).text)

        // After a rotation the first page shows again and paging still works.
        val rotated = AppHarness.recreate(history) as HistoryActivity
        waitUntil { rotated.binding!!.recyclerView.adapter?.itemCount == 52 }
        rotated.binding!!.recyclerView.smoothScrollToPosition(51)
        waitUntil { rotated.adapter().itemCount == 61 }
    }

    @Test
    fun aRowOpensItsResultWhereANoteIsSavedAndTheRecordDeleted() {
        val history = historyWith(3)
        history.row(1).performClick()
        // The row starts the result screen for a result, so its intent is taken from the
        // for-result queue and kept for the reply at the end of the test.
        val open = shadowOf(history).nextStartedActivityForResult
        val result = AppHarness.start(open.intent) as ResultActivity
        // A record extra without a readable record closes the screen and crashes nothing.
        val unreadable = Intent(open.intent).putExtra(LongEncoder.encodeLong(4534228034735500290L), null as HistoryEntity?)
        assertNull(AppHarness.uncaught { assertTrue(AppHarness.start(unreadable).isFinishing) })
        // kb shows the delay of the newest of three records: 10 + 2 = 12.
        assertEquals("12", result.findViewById<TextView>(R.id.kb).text.toString())

        result.findViewById<View>(R.id.jo).performClick()
        val noteIntent = shadowOf(result).nextStartedActivity
        val note = AppHarness.start(noteIntent)
        note.findViewById<EditText>(R.id.ey).setText("quiet hours")
        note.findViewById<View>(R.id.e9).performClick()
        val id = HistoryRepository.lastId!!
        // The note is saved asynchronously, so the test polls the database until the record with
        // lastId carries it. The result screen and the history row marker then show it too.
        waitUntil { HistoryRepository.loadAllHistory().first { it.id == id }.note == "quiet hours" }
        waitUntil { result.findViewById<TextView>(R.id.jq).text.toString() == "quiet hours" }
        assertEquals(View.VISIBLE, history.row(1).findViewById<View>(R.id.jp).visibility)

        // The system recreates the note screen in a new process, where no start() has run.
        NoteActivity::class.java.getDeclaredField("noteRepository").apply { isAccessible = true }.set(null, null)
        val recreated = AppHarness.start(noteIntent)
        recreated.findViewById<EditText>(R.id.ey).setText("late hours")
        recreated.findViewById<View>(R.id.e9).performClick()
        waitUntil { HistoryRepository.loadAllHistory().first { it.id == id }.note == "late hours" }

        // ds opens a confirmation fragment whose kw button deletes the record, which leaves two of
        // the three in the database.
        result.findViewById<View>(R.id.ds).performClick()
        waitUntil { result.supportFragmentManager.fragments.any { it.view != null } }
        result.supportFragmentManager.fragments.first().requireView().findViewById<View>(R.id.kw).performClick()
        waitUntil { HistoryRepository.loadAllHistory().size == 2 }
        val back = shadowOf(result)
        assertEquals(Activity.RESULT_OK, back.resultCode)
        // The result is delivered to the history screen by hand. Its list then holds 3 items for
        // the two remaining records.
        shadowOf(history).receiveResult(open.intent, back.resultCode, back.resultIntent)
        assertEquals(3, history.adapter().itemCount)
    }

    @Test
    fun clearAllEmptiesTheListAndTheDatabase() {
        val history = historyWith(2)
        // backImage opens a confirmation whose kw button clears everything. The wait ends when
        // contentLayout becomes visible and the list is hidden.
        history.binding!!.backImage.performClick()
        waitUntil { history.supportFragmentManager.fragments.any { it.view != null } }
        history.supportFragmentManager.fragments.first().requireView().findViewById<View>(R.id.kw).performClick()
        waitUntil { history.binding!!.contentLayout.visibility == View.VISIBLE }
        assertEquals(0, HistoryRepository.loadAllHistory().size)
        assertEquals(View.GONE, history.binding!!.recyclerView.visibility)
    }

    @Test
    fun theCsvHoldsARowPerRecordAndIsOfferedToAChooserThatReportsTheChosenApp() {
        val history = historyWith(3)
        // A fourth record saved after the list loaded, with commas and quotes in its ssid and a
        // comma in its note, to check CSV quoting.
        HistoryRepository.saveHistory(
            HistoryEntity(
                netType = 1, ssid = "home, \"5G\"", downloadSpeed = 1f, uploadSpeed = 1f, delay = 1, jitter = 0,
                packetLoss = 0, multiThread = 1, longitude = null, latitude = null, downSpeeds = arrayListOf(),
                upSpeeds = arrayListOf()
            ).apply { note = "fast, then slow" }
        )
        // emptyImage writes share.csv in the cache directory and starts a chooser, which may come
        // later, so the test polls the shadow for the next started intent.
        history.binding!!.emptyImage.performClick()
        var chooser: Intent? = null
        waitUntil { shadowOf(history).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNotNull(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val csv = File(history.cacheDir, "share.csv").readLines().filter { it.isNotBlank() }
        // Four records plus one header line give 5 non-blank lines.
        assertEquals(5, csv.size)
        // The newest row keeps its commas and quotes inside their columns.
        assertTrue(csv[1].contains(",\"home, \"\"5G\"\"\",1,"))
        assertTrue(csv[1].endsWith(",\"fast, then slow\","))

        assertNotNull(chooser!!.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER))
        // The chooser reports the choice through the app's pending broadcast to ShareReceiver.
        val app = RuntimeEnvironment.getApplication()
        val chosen = ComponentName(app.packageName, MainActivity::class.java.name)
        // FLAG_NO_CREATE only returns an existing pending broadcast, so !! fails unless the share
        // flow created one for ShareReceiver. Sending it with EXTRA_CHOSEN_COMPONENT filled in
        // plays the system's report of the picked app.
        PendingIntent.getBroadcast(
            app, 0, Intent(app, ShareReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
        )!!.send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen))
        // The last broadcast must target ShareReceiver and carry the chosen component unchanged.
        val report = shadowOf(app).broadcastIntents.last()
        assertEquals(ShareReceiver::class.java.name, report.component!!.className)
        assertEquals(chosen, report.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT))
    }
}
