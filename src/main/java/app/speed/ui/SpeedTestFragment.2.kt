package app.speed.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsReporter
import app.codec.LongEncoder
import app.databinding.FragmentSpeedTestBinding
import app.device.ScaleTables
import app.speedtest.LinkConditionListener
import com.soldanix.speed.AppApplication
import com.soldanix.speed.data.SpeedSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.freeapp.internet.speed.test.R

class SpeedTestFragment {
    private var fragmentBinding: FragmentSpeedTestBinding? = null
    private var fragmentContext: Context? = null
    private var testStateInt = 0
    private var testType = 0
    private var sampleRoundValue = 0
    private var totalBytes = 0L
    private var pingCount = 0
    private var uploadTimeMark = 0L
    private var startTimeMark = 0L
    private var connectStartTime = 0L
    private var lastSampleTime = 0L
    private var currentSpeed = 0f
    private var cancelFlag: AtomicBoolean? = null
    private lateinit var viewModelInstance: MainViewModel
    private val isTestRunning: Boolean
        get() = testStateInt == 1

    private inner class SpeedTestResultListener : LinkConditionListener {
        override fun simulate(delay: Long, jitter: Long, packetLoss: Int, isCancel: AtomicBoolean) {
            // Prefer the server from pageIndexLiveData and fall back to the view model's selected
            // server when it is null.
            var server = AppApplication.pageIndexLiveData.value
            if (server == null) {
                server = viewModelInstance.selectedServer().value
            }
            // Reported before the cancel check, so cancelled and failed pings are still counted; a
            // negative delay counts as a failure.
            AnalyticsReporter.reportServerTest(server, delay >= 0)
            StringBuilder().append("XXAA--result--delay:").append(delay)
            // Results that arrive after cancellation, or while the state is not 1, are dropped.
            if (isCancel.get() || !isTestRunning) return
            if (delay < 0) {
                // A negative delay means the ping failed: the state becomes -2 and the UI is not
                // touched.
                testStateInt = -2
                return
            }
            startTimeMark = System.currentTimeMillis()
            // Time since the connection started, used below to pad the ping display. For example,
            // 300 ms elapsed means a 700 ms wait.
            val elapsed = System.currentTimeMillis() - connectStartTime
            GlobalScope.launch(Dispatchers.Main) {
                fragmentBinding?.speedometer?.resetDial()
                // keep the ping result on screen for at least one second
                if (elapsed < 1000L) {
                    kotlinx.coroutines.delay(1000L - elapsed)
                }
                // Checked again because cancellation can happen during the wait.
                if (isCancel.get() || !isTestRunning) return@launch
                // Falls back to the application context when the fragment has none.
                val context = fragmentContext ?: SpeedSettings.instance.appContext
                layoutSpeedometer(context)
                val isWifi = SpeedSettings.instance.isWifiType()
                val downloadColor = ContextCompat.getColor(
                    context, if (isWifi) R.color.download_multi_color else R.color.download_single_color
                )
                val uploadColor = ContextCompat.getColor(
                    context, if (isWifi) R.color.upload_multi_color else R.color.upload_single_color
                )
                val settings = SpeedSettings.instance
                fragmentBinding?.speedometer?.setSpeedMode(settings.connectionType, 1)
                fragmentBinding?.infoPanel?.iconImage?.setImageTintList(ColorStateList.valueOf(downloadColor))
                fragmentBinding?.infoPanel?.subtitleText?.setTextColor(downloadColor)
                fragmentBinding?.infoPanel?.footerIcon?.setImageTintList(ColorStateList.valueOf(uploadColor))
                fragmentBinding?.infoPanel?.footerValue?.setTextColor(uploadColor)
                fragmentBinding?.graphView?.visibility = View.VISIBLE
                fragmentBinding?.secondGraph?.visibility = View.VISIBLE
                fragmentBinding?.speedometer?.visibility = View.VISIBLE
                fragmentBinding?.infoPanel?.frame?.visibility = View.VISIBLE
                fragmentBinding?.statsPanel?.frame?.visibility = View.VISIBLE
                fragmentBinding?.statsPanel?.pingValue?.text = delay.toString()
                fragmentBinding?.statsPanel?.speedValue?.text = jitter.toString()
                fragmentBinding?.statsPanel?.peakUnit?.text = packetLoss.toString()
                // Keep delay, jitter and packet loss in fields for later use.
                uploadTimeMark = delay
                totalBytes = jitter
                pingCount = packetLoss
                testType = 2
                fragmentBinding?.iconImage?.visibility = View.VISIBLE
                fragmentBinding?.overlayRoot?.visibility = View.GONE
                fragmentBinding?.startButton?.isClickable = true
                fragmentBinding?.startButton?.connectState =
                    LongEncoder.encodeLong(4534214402509302786L)
                showConnectState(LongEncoder.encodeLong(4534214376739499010L))
                // The test is reset before transfer 0 starts, so its samples begin from a clean
                // state.
                restartTest()
                viewModelInstance.startTransfer(0, isCancel, this@SpeedTestFragment)
            }
        }
    }

    private suspend fun graphUpdate(value: Ref.FloatRef) {
        fragmentBinding?.graphView?.pushSample(value.element)
        // the dial is only moved every 500 ms
        if (System.currentTimeMillis() - lastSampleTime < 500L) return
        lastSampleTime = System.currentTimeMillis()
        // The first sample always reaches this point because lastSampleTime starts at 0.
        val scaled =
            ScaleTables.scaleSpeed(SpeedSettings.instance.launchCount, value.element)
        if (cancelFlag?.get() == true || !isTestRunning) return
        // A scaled value of zero or less leaves the dial where it is.
        if (scaled > 0f) {
            fragmentBinding?.speedometer?.speedTo(scaled, 500L)
        }
    }

    private suspend fun progressReset(value: Float, label: String, flag: AtomicBoolean) {
        // Show the final value, close the graph series, then drop the dial back to zero.
        fragmentBinding?.speedometer?.speedTo(value, 500L)
        fragmentBinding?.graphView?.pushSample(currentSpeed, complete = true)
        fragmentBinding?.speedometer?.speedTo(0f)
        fragmentBinding?.infoPanel?.titleText?.text = label
        delay(1000L)
        // The one-second pause can outlast a cancel, so upload only starts if the test is still
        // running.
        if (cancelFlag?.get() == true || !isTestRunning) return
        fragmentBinding?.speedometer?.setSpeedMode(stage = 2)
        restartTest()
        testType = 4
        sampleRoundValue = 0
        viewModelInstance.startTransfer(1, flag, this@SpeedTestFragment)
    }

    private suspend fun stopTest() {
        stopTestDefault()
    }
}
