/*
 * Runs the app through AppHarness with the stub API offering a release of version code 4000. It
 * checks that the update dialog appears, that tapping it opens the release link and closes the
 * dialog, and that 4000 is stored as the upgrade state. A second launch then shows no dialog.
 */
package app.upgrade

import android.view.View
import app.upgrade.model.UpgradeInfo
import com.soldanix.speed.AppHarness
import com.soldanix.speed.AppHarness.waitUntil
import com.soldanix.speed.data.MmkvStore
import com.soldanix.speed.ui.MainActivity
import mobi.freeapp.internet.speed.test.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @After
    fun finish() = AppHarness.finish()

    @Test
    fun aNewerReleaseIsOfferedOnceUpdatesAndIsNotOfferedAgainWithinThreeDays() {
        val link = "https://downloads.example/speedtest-4000.apk"
        // The 4000 here is the value the stored upgrade state must hold afterwards.
        AppHarness.api.release = UpgradeInfo(0, 4000, "4.0", "New", listOf("Faster"), 0, "mobi.example", link)
        val main = AppHarness.launch() as MainActivity
        waitUntil { main.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG)?.view != null }
        main.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG)!!.requireView()
            .findViewById<View>(R.id.li).performClick()
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
        waitUntil { main.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG) == null }
        assertEquals(4000, MmkvStore.getUpgradeState().first)

        AppHarness.finish()
        val again = AppHarness.launch() as MainActivity
        val end = System.currentTimeMillis() + 2_000
        // Pumps the looper for 2 s so a dialog would have time to appear before the check.
        waitUntil { System.currentTimeMillis() > end }
        assertNull(again.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG))
    }
}
