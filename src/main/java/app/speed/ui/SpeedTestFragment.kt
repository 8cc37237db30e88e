package app.speed.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.codec.LongEncoder
import app.dialog.ErrorDialog
import app.dialog.TimeOutDialog
import app.server.ServerSpeedTester
import com.google.android.material.tabs.TabLayout
import com.soldanix.speed.AppApplication
import com.soldanix.speed.data.SpeedSettings
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SpeedTestFragment : BaseFragment<SpeedTestFragmentBinding>() {

    private val speedCallback: (Long?, Long?) -> Unit = { _, _ -> }
    private var cancelFlag: AtomicBoolean? = null

    private lateinit var viewModelInstance: SpeedTestViewModel

    var isTestRunning: Boolean = false
        private set

    override fun onError(code: Int) {
        if (isTestRunning) {
            stopTest()
        }
    }

    fun stopTest(force: Boolean = false) {
        // force stops even when isTestRunning is already false.
        if (force || isTestRunning) {
            // The tester holds this flag; setting it asks the running test to stop.
            cancelFlag?.set(true)
            isTestRunning = false
        }
    }

    private fun onServerStatus(status: Int) {
        serverId = status
    }

    private fun showTestError(code: Int) {
        showResultDialog(false)
    }

    private fun updateSpeedUnit() {
        binding.velocimeterView.invalidate()
    }

    private fun createForceStopAction(): () -> Unit = {
        stopTest(true)
    }

    private fun showResultDialog(timedOut: Boolean) {
        lifecycleScope.launch {
            if (timedOut) {
                TimeOutDialog().show(OooOo00(), TimeOutDialog.dialogTag)
            } else {
                ErrorDialog().show(OooOo00(), ErrorDialog.dialogTag)
            }
            stopTest()
        }
    }

    private fun startServerTest() {
        lifecycleScope.launch {
            if (serverId == 0) {
                // wait up to six seconds for a server id to arrive
                withTimeoutOrNull(6000L) {
                    while (serverId == 0) {
                        delay(1000L)
                    }
                    serverId
                }
            } else if (serverId == -3) {
                viewModelInstance.observeServerStatus(::onServerStatus)
                withTimeoutOrNull(6000L) {
                    // Polls once per second for up to six seconds, stopping early when the id
                    // turns positive or becomes -2.
                    while (serverId != -2 && serverId <= 0) {
                        delay(1000L)
                    }
                    serverId
                }
            }
            // The test may have been stopped during the wait; a stopped test must not start the
            // tester.
            if (!isTestRunning) {
                return@launch
            }
            // A failure (-2), or an id still 0 or -3 after the timeout, ends in onError rather
            // than a test.
            if (serverId > 0) {
                val value = AppApplication.selectedServer.value
                val id = value?.id ?: LongEncoder.encodeLong(4534215832733412354L)
                // Only the low 32 bits of the Long id are compared with serverId.
                if (id.toInt() == serverId) {
                    // Each run gets a fresh flag, so stopTest cancels only the run started here.
                    cancelFlag = AtomicBoolean(false)
                    ServerSpeedTester.instance.startTest(value!!, cancelFlag!!, speedCallback)
                } else {
                    // If the application-wide server does not match, the view model's selected
                    // server is tried next.
                    val value1 = viewModelInstance.selectedServer.value
                    cancelFlag = AtomicBoolean(false)
                    val id1 = value1?.id ?: LongEncoder.encodeLong(4534215811258575874L)
                    if (id1.toInt() == serverId) {
                        ServerSpeedTester.instance.startTest(value1!!, cancelFlag!!, speedCallback)
                    } else {
                        showTestError(-6)
                    }
                }
            } else {
                onError(-5)
            }
        }
    }

    // switches which of the three unit tab rows is shown and stores the selected unit
    private fun createUnitTabListener(
        firstUnitTabs: TabLayout?,
        secondUnitTabs: TabLayout?,
        thirdUnitTabs: TabLayout?
    ): TabLayout.OooO0o_2 = object : TabLayout.OooO0o_2 {

        override fun OooO00o(tab: TabLayout.Tab?) {}

        override fun OooO0O0(tab: TabLayout.Tab?) {}

        override fun OooO0OO(tab: TabLayout.Tab?) {
            when (tab?.OooO0oO()) {
                0 -> {
                    if (firstUnitTabs?.visibility != View.VISIBLE) firstUnitTabs?.visibility = View.VISIBLE
                    if (secondUnitTabs?.visibility != View.GONE) secondUnitTabs?.visibility = View.GONE
                    if (thirdUnitTabs?.visibility != View.GONE) thirdUnitTabs?.visibility = View.GONE
                    // A missing tab row falls back to 1, 4 or 7; only the third row's fallback (7)
                    // picks the large-unit label format.
                    SpeedSettings.instance.speedUnit = firstUnitTabs?.selectedTabPosition ?: 1
                }

                1 -> {
                    if (firstUnitTabs?.visibility != View.GONE) firstUnitTabs?.visibility = View.GONE
                    if (secondUnitTabs?.visibility != View.VISIBLE) secondUnitTabs?.visibility = View.VISIBLE
                    if (thirdUnitTabs?.visibility != View.GONE) thirdUnitTabs?.visibility = View.GONE
                    SpeedSettings.instance.speedUnit = secondUnitTabs?.selectedTabPosition ?: 4
                }

                2 -> {
                    if (firstUnitTabs?.visibility != View.GONE) firstUnitTabs?.visibility = View.GONE
                    if (secondUnitTabs?.visibility != View.GONE) secondUnitTabs?.visibility = View.GONE
                    if (thirdUnitTabs?.visibility != View.VISIBLE) thirdUnitTabs?.visibility = View.VISIBLE
                    SpeedSettings.instance.speedUnit = thirdUnitTabs?.selectedTabPosition ?: 7
                }
            }
            // Redraws only for a real tab; a null tab changes nothing.
            if (tab != null) {
                updateSpeedUnit()
            }
        }
    }

    private class SpeedLabelFormatter : (Float) -> CharSequence {

        override fun invoke(speed: Float): CharSequence {
            // Units above 6 use the other label format.
            val isLargeUnit = SpeedSettings.instance.speedUnit > 6
            val format = LongEncoder.encodeLong(
                if (isLargeUnit) 4534221764083248130L else 4534221742608411650L
            )
            return String.format(Locale.getDefault(), format, speed)
        }
    }

    private class TickLabelFormatter : (Int, Float) -> CharSequence {

        override fun invoke(tickPosition: Int, tick: Float): CharSequence {
            // Ticks of 10000 and above show in thousands, truncated: 12500 shows as "12K", 9999 as
            // "9999".
            return if (tick >= 10000.0f) "${(tick / 1000).toInt()}K" else tick.toInt().toString()
        }
    }

    companion object {
        // 0 while pending, -3 while waiting on the view model, -2 on failure, otherwise the server id
        var serverId: Int = 0
    }
}
