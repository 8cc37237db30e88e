/*
 * Covers the main screen under Robolectric. The tests run a full speed test through to the result
 * screen and a stored history row, and check that unit tabs rescale the dial. They also cover
 * cancel and offline starts, the start extra, drawer items, sheet dragging and back handling, the
 * reason broadcast and a failed server fetch. Most tests begin with mainScreen, which launches
 * MainActivity through AppHarness and waits until a server id above zero is current, so no test
 * starts before a server exists. Intents the activity fires are read from its shadow.
 */
package com.soldanix.speed.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import app.codec.LongEncoder
import app.dialog.CancelTestDialogFragment
import app.dialog.ErrorDialog
import app.history.HistoryEntity
import app.rateus.RateUsFragment
import app.speed.ui.SpeedTestFragment
import com.soldanix.speed.AppApplication
import com.soldanix.speed.AppHarness
import com.soldanix.speed.AppHarness.waitUntil
import com.soldanix.speed.activity.WebActivity
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.data.db.HistoryRepository
import com.soldanix.speed.result.ResultActivity
import com.soldanix.speed.setting.SettingActivity
import mobi.freeapp.internet.speed.test.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun finish() = AppHarness.finish()

    private fun mainScreen(): Pair<MainActivity, SpeedTestFragment> {
        val main = AppHarness.launch() as MainActivity
        val fragment = main.findMainFragment()!!
        // A server is picked.
        waitUntil { SpeedTestFragment.getCurrentServerId() > 0 }
        return main to fragment
    }

    @Test
    fun theStartButtonRunsATestToTheResultAndItsHistoryRow() {
        val (main, fragment) = mainScreen()
        HistoryRepository.clearHistory()
        // The click starts the run synchronously, so isTestRunning is already true on the next
        // line.
        fragment.getBinding()!!.startView.performClick()
        assertTrue(fragment.isTestRunning())
        var result: Intent? = null
        // A whole run needs far more looper time than other waits, so this one gets a 60,000 ms
        // limit.
        waitUntil(60_000) { shadowOf(main).nextStartedActivity?.also { result = it } != null }
        assertEquals(ResultActivity::class.java.name, result!!.component!!.className)
        // The finished record travels as a parcelable extra under an encoded key; the history
        // tests read the result screen's record under the same key.
        val entity = result!!.getParcelableExtra<HistoryEntity>(LongEncoder.encodeLong(4534228034735500290L))!!
        assertTrue(entity.downloadSpeed > 0f && entity.uploadSpeed > 0f)
        // The record carries the current server id as a string.
        assertEquals(SpeedTestFragment.getCurrentServerId().toString(), entity.serverId)
        waitUntil { !fragment.isTestRunning() }

        // Starting the result screen is followed by a wait for exactly one stored record, and its
        // speed must match the one in the extra.
        AppHarness.start(result!!)
        waitUntil { HistoryRepository.loadAllHistory().size == 1 }
        assertEquals(entity.downloadSpeed, HistoryRepository.loadPage(1).single().downloadSpeed)
    }

    @Test
    fun aUnitTabStoresTheUnitAndRescalesTheDial() {
        val (_, fragment) = mainScreen()
        val header = fragment.getBinding()!!.headerPanel
        // Footer tab 2 with third-row tab 2 stores unit 9 and sets the dial maximum to 15000.
        // Footer tab 0 with first-row tab 1 stores unit 2 and sets it to 500, showing the first
        // row and hiding the third.
        header.footerTabs.getTabAt(2)!!.select()
        header.thirdTabs.getTabAt(2)!!.select()
        assertEquals(9, SpeedSettings.instance.speedUnit)
        assertEquals(15000, fragment.getBinding()!!.speedometer.maxSpeed)
        header.footerTabs.getTabAt(0)!!.select()
        header.firstTabs.getTabAt(1)!!.select()
        assertEquals(2, SpeedSettings.instance.speedUnit)
        assertEquals(500, fragment.getBinding()!!.speedometer.maxSpeed)
        assertEquals(View.VISIBLE, header.firstTabs.visibility)
        assertEquals(View.GONE, header.thirdTabs.visibility)

        // A frame drawn while no section is current leaves the arc visible once one is again.
        val dial = fragment.getBinding()!!.speedometer
        // Copying into a new ArrayList keeps the sections even if clearSections empties the dial's
        // own list.
        val sections = ArrayList(dial.sections)
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        dial.clearSections()
        // This draw happens with no sections; the next one, after they return, must leave the arc
        // paint fully opaque at 255.
        dial.draw(canvas)
        dial.addSections(sections)
        dial.draw(canvas)
        assertEquals(255, dial.arcPaint.alpha)
    }

    @Test
    fun theDrawerIconDuringATestOffersCancelAndCancelStopsIt() {
        val (main, fragment) = mainScreen()
        fragment.getBinding()!!.startView.performClick()
        // The test type must reach 2 or more before the icon click, which during a run opens the
        // cancel dialog.
        waitUntil { fragment.getTestType() >= 2 }
        fragment.getBinding()!!.iconImage.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag(CancelTestDialogFragment.TAG)?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(CancelTestDialogFragment.TAG)!!
        // h7 is the button that stops the run. The dialog must then be removed within 3000 ms.
        dialog.requireView().findViewById<View>(R.id.h7).performClick()
        waitUntil { !fragment.isTestRunning() }
        waitUntil(3000) { main.supportFragmentManager.findFragmentByTag(CancelTestDialogFragment.TAG) == null }
    }

    @Test
    fun startingOfflineShowsTheErrorDialog() {
        val (main, fragment) = mainScreen()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is read before the networks are cleared, because onLost needs it.
        val network = manager.activeNetwork!!
        // Marks the default network inactive, removes all networks and tells every registered
        // callback of the loss. The app then sees the change through its callbacks and sets
        // networkAvailable to false.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).clearAllNetworks()
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        waitUntil { AppApplication.networkAvailable.value == false }
        // Offline, the start click must not begin a run and must show the error dialog instead.
        fragment.getBinding()!!.startView.performClick()
        assertFalse(fragment.isTestRunning())
        waitUntil { main.supportFragmentManager.findFragmentByTag(ErrorDialog.TAG) != null }
    }

    @Test
    fun theStartExtra2222StartsATest() {
        val (main, fragment) = mainScreen()
        val intent = Intent(main, MainActivity::class.java)
            .putExtra(LongEncoder.encodeLong(4534224023236045826L), 2222)
        AppHarness.newIntent(main, intent)
        assertTrue(fragment.isTestRunning())
    }

    @Test
    fun eachDrawerItemOpensItsTarget() {
        val (main, _) = mainScreen()
        val menu = main.binding.navigationView.menu
        // Opens the drawer without animation, fires the menu item and returns the next started
        // intent, which is null for items that show a dialog instead.
        fun open(id: Int): Intent? {
            main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(id, 0)
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(SettingActivity::class.java.name, open(R.id.action_settings1)!!.component!!.className)
        // The second item starts no activity; it shows the rating fragment.
        open(R.id.action_settings2)
        waitUntil { main.supportFragmentManager.findFragmentByTag(RateUsFragment.getTag()) != null }
        assertEquals(Intent.ACTION_CHOOSER, open(R.id.action_settings3)!!.action)
        assertEquals(WebActivity::class.java.name, open(R.id.action_settings4)!!.component!!.className)
        assertEquals(WebActivity::class.java.name, open(R.id.action_settings5)!!.component!!.className)
    }

    @Test
    fun theSheetDragsOpenAndBackClosesTheDrawerThenCollapsesTheSheetAndMovesTheTaskBack() {
        val (main, fragment) = mainScreen()
        val decor = main.window.decorView
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Drags and settles as frames are drawn.
        fun settle(done: () -> Boolean) = waitUntil { decor.draw(frame); done() }

        val sheet = fragment.getBinding()!!.bottomDrag
        // The drag starts 20 px below the top of the sheet's content and moves up in three steps
        // to 300 px above it. The events are 10 ms apart, each with a down time 30 ms before its
        // event time.
        val at = IntArray(2).also { sheet.contentView.getLocationInWindow(it) }
        val x = sheet.width / 2f
        var time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to at[1] + 20f, MotionEvent.ACTION_MOVE to at[1] - 40f,
            MotionEvent.ACTION_MOVE to at[1] - 150f, MotionEvent.ACTION_UP to at[1] - 300f)) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time - 30, time, action, x, y, 0))
            time += 10
        }
        // The sheet reports expanded as soon as the gesture ends, but its content reaches the top
        // only as frames are drawn.
        assertTrue(sheet.isExpanded())
        settle { sheet.contentView.top == 0 }

        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        // With the drawer open, back closes only the drawer: the sheet stays expanded and the task
        // stays in front.
        main.onBackPressed()
        settle { !main.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
        assertTrue(sheet.isExpanded())
        assertFalse(shadowOf(main).isTaskMovedToBack)

        // With the drawer closed, one back press both collapses the sheet and moves the task back.
        // The content then settles at slideRange.
        main.onBackPressed()
        assertFalse(sheet.isExpanded())
        assertTrue(shadowOf(main).isTaskMovedToBack)
        settle { sheet.contentView.top == sheet.slideRange }
    }

    @Test
    fun theReasonBroadcastIsStored() {
        mainScreen()
        val app = RuntimeEnvironment.getApplication()
        // A broadcast whose action, extra key and value are all encoded strings must set
        // AppApplication.reason to 2.
        app.sendBroadcast(
            Intent(LongEncoder.encodeLong(4534224530042186754L))
                .putExtra(LongEncoder.encodeLong(4534223228667096066L), LongEncoder.encodeLong(4534223151357684738L))
        )
        waitUntil { AppApplication.reason == 2 }
    }

    @Test
    fun aFailedServerFetchShowsTheHeaderMessage() {
        val main = AppHarness.launch(apiUrl = "http://127.0.0.1:9/") as MainActivity
        val header = main.findMainFragment()!!.getBinding()!!.headerPanel
        waitUntil(15_000) { header.subtitleText.text == main.getString(R.string.dk) }
        assertNotNull(header)
    }
}
