/*
 * Runs a network speed test screen and keeps its header, tabs and dial in step with the app-wide
 * server and network state. A start tap checks connectivity, waits for a server id in the shared
 * currentServerId, and runs a latency probe whose result reaches PingResultListener. That listener
 * shows the ping figures and asks the view model to probe the download direction; the
 * TransferListener callbacks then drive a download sampling loop, finishDownload starts the upload
 * probe, and the upload loop builds a HistoryEntity and opens the result screen. testState,
 * cancelFlag, currentSpeed and transferFinished are shared by these coroutines, and stopTest with
 * setTestState resets them.
 */
package app.speed.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsReporter
import app.codec.LongEncoder
import com.google.android.material.tabs.TabLayout
import com.soldanix.speed.AppApplication
import com.soldanix.speed.activity.WebActivity
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.history.HistoryActivity
import com.soldanix.speed.result.ResultActivity
import com.soldanix.speed.serverlist.ui.ServerListActivity
import com.soldanix.speed.ui.MainActivity
import app.binding.MainActivityBinding
import app.dialog.CancelTestDialogFragment
import app.dialog.ErrorDialog
import app.dialog.TimeOutDialog
import app.history.HistoryEntity
import java.util.Locale
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import mobi.freeapp.internet.speed.test.R
import app.rateus.RateUsFragment
import app.server.ServerSpeedTester
import app.speedtest.LinkConditionListener
import app.speedtest.TransferListener
import app.upgrade.UpgradeChecker
import app.device.NetworkStateHelper
import app.device.NetworkUtils
import app.device.ScaleTables
import ui.base.BaseFragment

/**
 * Main speed test screen: runs the download and upload phases and shows their progress.
 */
class SpeedTestFragment : BaseFragment(), TransferListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; every access goes through ?., so
     * callbacks and coroutines that outlive the view only skip their UI work.
     */
    private var binding: MainActivityBinding? = null

    /**
     * Time of the start tap. It is the base for the ping display delay, the stage time sent from
     * the cancel dialog path and the first interval of reportConnectionTimes.
     */
    private var connectStartTime = 0L

    // 1 while a test is running
    private var testState = 0
    private var lastSpeed = 0f
    /**
     * Set by onTransferFinished for the active phase and cleared when each phase starts; while
     * true, the sampling loops jitter their samples and shorten their wait.
     */
    private var transferFinished = false
    /**
     * A new flag is created for each test in startServerTest and stopTest sets it to true. Before
     * the first test it is null, and the checks written as cancelFlag?.get() != true treat null as
     * not cancelled.
     */
    private var cancelFlag: AtomicBoolean? = null
    /**
     * Decides at the end of the upload loop between opening the result screen at once and posting
     * the result to fetchResult for later delivery.
     */
    private var resumed = false
    private var uploadActive = false
    /**
     * These timestamps, together with startTimeMark, mark the phase boundaries: ping result,
     * download start, download end, upload start and upload end. resetTimeMarks zeroes them at
     * each start tap.
     */
    private var downloadStartTime = 0L
    private var downloadStamp = 0L
    private var uploadStartTime = 0L
    private var uploadTimeMark = 0L
    /**
     * Ping results from PingResultListener are copied into the HistoryEntity; setTestState zeroes
     * them.
     */
    private var pingPacketLoss = 0
    private var pingTime = 0L
    private var downloadActive = false
    /**
     * Shared by both phases to move the dial at most once per 500 ms; zeroed at each phase start
     * so the first non-zero sample moves the needle.
     */
    private var lastSampleTime = 0L

    // Current test phase; also selects the timeout shown by the cancel dialog
    private var testType = 0
    /**
     * True while resetStartUi's dot animation may run; hideStartSpinner and resetSpeedometer clear
     * it, which ends that loop.
     */
    private var speedometerReady = false
    /**
     * Counts sampling rounds in the current phase, and getTimeoutMillis subtracts 250 ms per
     * round. For example, testType 3 after 20 rounds gives 17000 - 5000 = 12000 ms.
     */
    private var sampleRound = 0
    private var pingJitter = 0L
    /**
     * Latest speed reported through setDownloadSpeed or setUploadSpeed; the sampling loops read it
     * every round instead of receiving samples directly.
     */
    private var currentSpeed = 0f
    private var startTimeMark = 0L

    /**
     * Scoped to the activity, so the server list screen and this fragment share the same
     * selectedNode and fetch state.
     */
    private val viewModel: SpeedViewModel by activityViewModels { viewModelFactory }

    /**
     * Set once by the configLoaded observer through compareAndSet; nothing in this class sets it
     * back, so that observer calls updateServerInfo at most once per fragment instance.
     */
    internal val clickGuard = AtomicBoolean(false)
    private val pingListener = PingResultListener()

    // Collapses the bottom sheet when the user taps outside of it
    private val activityListener = object : MainActivity.MainActivityTouchListener {
        override fun onTouch(event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP) {
                val bottomDrag = getBinding()?.bottomDrag
                if (bottomDrag != null && bottomDrag.isExpanded() &&
                    !NetworkUtils.isPointInView(
                        bottomDrag,
                        event.x.toInt(),
                        event.y.toInt()
                    )
                ) {
                    bottomDrag.collapse()
                }
            }
            // Returning false leaves the touch to normal dispatch, so collapsing the sheet never
            // swallows the tap.
            return false
        }
    }

    /**
     * Per-phase speed samples, one per sampling round plus the final currentSpeed. setTestState
     * clears them, and the last entry becomes the saved speed.
     */
    private val downloadSpeeds = ArrayList<Float>()
    private val uploadSpeeds = ArrayList<Float>()

    /**
     * Listeners and tabs are bound before observeViewModel, so the first LiveData deliveries find
     * the header views already wired; the initial tab selections are made before their listeners
     * are added and so do not write the settings back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        bindTabLayouts()
        bindSpeedometerCallbacks()
        observeViewModel()
        showConnectState(LongEncoder.encodeLong(4534218375354051586L))
        checkDeviceInfoFlag()
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so a test that ends in the background posts its result instead of launching
        // an activity.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // -3 is the failure code stored by handleTestFailure; re-setting networkAvailable to true
        // makes its observer fetch the nodes again.
        if (currentServerId == -3) {
            // Emit the same value again so the observers refresh the header
            if (AppApplication.networkAvailable.value == true) {
                AppApplication.networkAvailable.value = true
            }
        }
        // startRequest lets other code ask for a test start; compareAndSet consumes the request
        // once, and callOnClick runs onStartClick as if the user had tapped.
        if (startRequest.compareAndSet(true, false)) {
            binding?.startView?.callOnClick()
        }
        AppApplication.firstStartPending.compareAndSet(true, false)
    }

    override fun onStart() {
        super.onStart()
        // The connection animation runs only while the fragment is started and is paused in
        // onStop.
        binding?.animationView?.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        binding?.animationView?.pauseAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.removeTouchListener(activityListener)
    }

    /**
     * resName names the animation asset for the current connection state; the values come from
     * LongEncoder and are passed through unchanged.
     */
    private fun showConnectState(resName: String) {
        val animationView = binding?.animationView
        animationView?.stopAnimation(true)
        animationView?.clearAnimation()
        // Decoding waits for the first pre-draw so the view is laid out; the loader removes itself
        // so it runs only once. A decode error leaves the previous animation stopped.
        animationView?.viewTreeObserver?.addOnPreDrawListener(LoadAnimationOnPreDraw(animationView, resName))
    }

    /**
     * Shrinks the speedometer and the graph so both fit between the speedometer's top and the info
     * panel, keeping 125 dp free. It reads current view sizes, so it is only called after layout,
     * from the ping result coroutine.
     */
    fun adjustLayout(context: Context) {
        val speedometer = binding?.speedometer
        val screenHeight = NetworkUtils.getScreenHeight(context)
        val speedometerTop = speedometer?.top ?: 0
        val infoFrameHeight = binding?.infoPanel?.frame?.height ?: 0
        val availableHeight = screenHeight - speedometerTop - infoFrameHeight - NetworkUtils.dpToPx(context, 125)
        val speedometerHeight = speedometer?.height ?: 0
        val graphHeight = binding?.graphView?.height ?: 0
        var shrinkSpeedometer = 0
        var shrinkGraph = 0
        // Each pass removes 1 px from the speedometer and, until half the graph height is removed,
        // 1 px from the graph. With 800 px available, a 600 px dial and a 300 px graph, 50 passes
        // close the 100 px gap: the dial becomes 550 and the graph 250.
        while (availableHeight + shrinkSpeedometer + shrinkGraph < speedometerHeight + graphHeight) {
            shrinkSpeedometer++
            if (shrinkGraph < graphHeight / 2) {
                shrinkGraph++
            }
        }
        if (shrinkSpeedometer > 0) {
            // The speedometer stays square: its width and height both become the reduced size.
            val size = speedometerHeight - shrinkSpeedometer
            val speedometerParams = speedometer?.layoutParams
            if (speedometerParams != null) {
                speedometerParams.width = size
            }
            if (speedometerParams != null) {
                speedometerParams.height = size
            }
            if (speedometer != null) {
                speedometer.layoutParams = speedometerParams
            }
            val textSize = speedometer?.speedTextSize
            if ((textSize ?: 0.0f) > 0.0f && speedometer != null) {
                // The speed text scales with the dial, for example a text size of 60 at 550/600
                // becomes 55.
                speedometer.speedTextSize = textSize!! * size / speedometerHeight
            }
        }
        if (shrinkGraph > 0) {
            val graphParams = binding?.graphView?.layoutParams
            if (graphParams != null) {
                graphParams.height = graphHeight - shrinkGraph
            }
            binding?.graphView?.layoutParams = graphParams
        }
    }

    /**
     * Phase values set in this class: 1 after a start tap, 2 after the ping result, 3 during
     * download, 4 once the upload probe is requested and 5 during upload.
     */
    fun getTestType() = testType

    /**
     * Brings the header in line with the view model's selected node. A positive id not yet shown
     * re-emits selectedNode so its observer redraws the header. Otherwise, unless a fetch job is
     * still running, it shows the no-server header, clears both selections and starts a new node
     * fetch.
     */
    fun updateServerInfo() {
        val selectedNode = viewModel.selectedNode.value
        val id = (selectedNode?.id ?: LongEncoder.encodeLong(4534217795533466626L)).toIntOrNull()
        // currentServerId holds the shown server's id, or -2 while offline. A matching id means the
        // header is already up to date.
        if (id == currentServerId) return
        if (id != null && id > 0) {
            viewModel.selectedNode.value = selectedNode
            return
        }
        // An unfinished fetch job will itself deliver a node or a failure code, so no second fetch
        // is started.
        val currentJob = viewModel.job
        if (currentJob != null && !currentJob.isCompleted) return
        if (currentServerId != 0) {
            currentServerId = 0
        }
        if (binding?.headerPanel?.appIcon?.visibility == View.VISIBLE) {
            binding?.headerPanel?.appIcon?.visibility = View.INVISIBLE
        }
        if (binding?.headerPanel?.rightArrow?.visibility == View.GONE) {
            binding?.headerPanel?.rightArrow?.visibility = View.VISIBLE
        }
        val textView = binding?.headerPanel?.subtitleText
        if (textView != null) {
            textView.text = (context ?: SpeedSettings.getInstance().appContext).getString(R.string.dj)
        }
        if (binding?.headerPanel?.titleText?.visibility != View.INVISIBLE) {
            binding?.headerPanel?.titleText?.visibility = View.INVISIBLE
        }
        if (binding?.headerPanel?.contentLayout?.visibility != View.GONE) {
            binding?.headerPanel?.contentLayout?.visibility = View.GONE
        }
        if (viewModel.selectedNode.value != null) {
            viewModel.selectedNode.value = null
        }
        if (AppApplication.selectedServer.value != null) {
            AppApplication.selectedServer.value = null
        }
        // A failed fetch reports its code to handleTestFailure, which stores it in
        // currentServerId.
        viewModel.fetchNodes(::handleTestFailure)
    }

    /**
     * When offline, only the analytics call is made here, with code -1; the networkAvailable
     * observer stops the test and shows the error dialog in that case.
     */
    private fun reportTestResult(errorCode: Int) {
        val connected = AppApplication.networkAvailable.value == true
        // stopTest touches views, so it is moved onto the main thread; the transfer callback that
        // calls this method is not guaranteed to run there.
        GlobalScope.launch(Dispatchers.Main) {
            if (connected) {
                stopTest()
            }
        }
        AnalyticsReporter.reportServerFailure(currentServerId, if (!connected) -1 else errorCode, testType)
    }

    /**
     * Stores any failure code as the current server id. startServerTest treats -3 as a reason to
     * fetch again, and onResume re-emits the network state for it.
     */
    private fun handleTestFailure(errorCode: Int) {
        currentServerId = errorCode
        if (errorCode == -3) {
            // The subtitle update is posted to the main thread because the fetch callback's thread
            // is not known here.
            CoroutineScope(Dispatchers.Main).launch {
                val subtitleText = getBinding()?.headerPanel?.subtitleText
                if (subtitleText != null) {
                    subtitleText.text = (context ?: SpeedSettings.getInstance().appContext).getString(R.string.dk)
                }
            }
        }
    }

    /**
     * The dial uses the scale for the saved unit, no needle tremble, tick labels in K for large
     * values and a unit-dependent speed format.
     */
    fun bindSpeedometerCallbacks() {
        updateSpeedScale()
        val speedometer = binding?.speedometer
        speedometer?.withTremble = false
        speedometer?.onPrintTickLabel = TickLabelFormatter()
        speedometer?.speedTextListener = SpeedLabelFormatter()
    }

    /**
     * Prepares the dial for a new phase: stops the dot animation, hides the status text and
     * returns the needle to zero on the main thread.
     */
    fun resetSpeedometer() {
        speedometerReady = false
        binding?.speedometer?.readyFlag = true
        GlobalScope.launch(Dispatchers.Main) {
            val statusView = getBinding()?.statusText
            if (statusView?.visibility != View.GONE) {
                getBinding()?.statusText?.visibility = View.GONE
            }
            getBinding()?.speedometer?.speedTo(0.0f, 0L)
        }
    }

    fun getBinding() = binding

    /**
     * Binds the connection-type tabs and the unit tabs. Unit values 1 to 9 are coded as group * 3
     * + index + 1, where the footer tabs pick the group and each of the three inner tab rows picks
     * the index.
     */
    fun bindTabLayouts() {
        binding?.headerPanel?.contentLayout?.setOnClickListener { onChangeServerClick(it) }
        val primaryTabs = binding?.headerPanel?.primaryTabs
        // A stored connection type of 1 selects tab 1; any other value selects tab 0. The listener
        // then stores tab 0 as 2 and tab 1 as 1.
        val firstTabIndex = if (SpeedSettings.getInstance().connectionType == 1) 1 else 0
        primaryTabs?.getTabAt(firstTabIndex)?.select()
        primaryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    SpeedSettings.getInstance().connectionType = if (tab.position == 0) 2 else 1
                    getBinding()?.startView?.updateTextColor()
                    showConnectState(LongEncoder.encodeLong(4534215922927725570L))
                    // Switching connection type resets the graphs' thread mode to 0.
                    getBinding()?.graphView?.multiThread = 0
                    getBinding()?.secondGraph?.multiThread = 0
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        val headerPanel = binding?.headerPanel
        val secondaryTabs = headerPanel?.firstTabs
        val tertiaryTabs = headerPanel?.secondTabs
        val quaternaryTabs = headerPanel?.thirdTabs
        val quinaryTabs = headerPanel?.footerTabs
        // This default selection of the third row is replaced below when the saved unit is between
        // 7 and 9.
        quaternaryTabs?.getTabAt(1)?.select()
        val speedUnit = SpeedSettings.getInstance().speedUnit
        // For example, unit 5 shows the second row, selects footer tab 1 and inner tab 1. A unit
        // outside 1 to 9 leaves the rows as laid out.
        when (speedUnit) {
            1, 2, 3 -> {
                if (secondaryTabs?.visibility != View.VISIBLE) {
                    secondaryTabs?.visibility = View.VISIBLE
                }
                if (tertiaryTabs?.visibility != View.GONE) {
                    tertiaryTabs?.visibility = View.GONE
                }
                if (quaternaryTabs?.visibility != View.GONE) {
                    quaternaryTabs?.visibility = View.GONE
                }
                quinaryTabs?.getTabAt(0)?.select()
                secondaryTabs?.getTabAt(speedUnit - 1)?.select()
            }
            4, 5, 6 -> {
                if (secondaryTabs?.visibility != View.GONE) {
                    secondaryTabs?.visibility = View.GONE
                }
                if (tertiaryTabs?.visibility != View.VISIBLE) {
                    tertiaryTabs?.visibility = View.VISIBLE
                }
                if (quaternaryTabs?.visibility != View.GONE) {
                    quaternaryTabs?.visibility = View.GONE
                }
                quinaryTabs?.getTabAt(1)?.select()
                tertiaryTabs?.getTabAt(speedUnit - 4)?.select()
            }
            7, 8, 9 -> {
                if (secondaryTabs?.visibility != View.GONE) {
                    secondaryTabs?.visibility = View.GONE
                }
                if (tertiaryTabs?.visibility != View.GONE) {
                    tertiaryTabs?.visibility = View.GONE
                }
                if (quaternaryTabs?.visibility != View.VISIBLE) {
                    quaternaryTabs?.visibility = View.VISIBLE
                }
                quinaryTabs?.getTabAt(2)?.select()
                quaternaryTabs?.getTabAt(speedUnit - 7)?.select()
            }
        }
        quinaryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: return
                // Only the row for the chosen group stays visible.
                secondaryTabs?.visibility = if (position == 0) View.VISIBLE else View.GONE
                tertiaryTabs?.visibility = if (position == 1) View.VISIBLE else View.GONE
                quaternaryTabs?.visibility = if (position == 2) View.VISIBLE else View.GONE
                val group = when (position) {
                    0 -> secondaryTabs
                    1 -> tertiaryTabs
                    else -> quaternaryTabs
                }
                // The unit keeps the index already selected in the newly shown row; for example,
                // footer tab 2 with inner tab 0 stores 2 * 3 + 0 + 1 = 7.
                SpeedSettings.getInstance().speedUnit = position * 3 + (group?.selectedTabPosition ?: 0) + 1
                updateSpeedScale()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        secondaryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // This row covers units 1 to 3, the next one 4 to 6 and the last one 7 to 9.
                    SpeedSettings.getInstance().speedUnit = tab.position + 1
                }
                updateSpeedScale()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        tertiaryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    SpeedSettings.getInstance().speedUnit = tab.position + 4
                }
                updateSpeedScale()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        quaternaryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    SpeedSettings.getInstance().speedUnit = tab.position + 7
                }
                updateSpeedScale()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindClickListeners() {
        (activity as? MainActivity)?.addTouchListener(activityListener)
        binding?.iconImage?.setOnClickListener { onDrawerClick(it) }
        binding?.pointerImage?.setOnClickListener { onHistoryClick(it) }
        binding?.startView?.setOnTouchListener { view, event ->
            onScaleTouch(view, event)
        }
        binding?.startView?.setOnClickListener { view -> onStartClick(view) }
        // Assigning the flag replaces all other paint flags of that text with the underline alone.
        binding?.summaryPanel?.value?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.summaryPanel?.value?.setOnClickListener { view -> onShareClick(view) }
    }

    /**
     * Shows the waiting state between phases: the dial is held at zero and the status text gets a
     * dot animation until the next phase calls resetSpeedometer or the test stops.
     */
    private fun resetStartUi() {
        binding?.speedometer?.readyFlag = false
        binding?.speedometer?.speedTo(0.0f, 0L)
        speedometerReady = true
        val statusView = binding?.statusText
        statusView?.text = LongEncoder.encodeLong(4534218323814444034L)
        if (statusView?.visibility != View.VISIBLE) {
            statusView?.visibility = View.VISIBLE
        }
        // Animates the status text every 500 ms while the speedometer is preparing
        GlobalScope.launch {
            // The loop also ends without touching the text when speedometerReady is cleared, since
            // resetSpeedometer and hideStartSpinner hide the text themselves.
            while (isTestRunning() && speedometerReady) {
                delay(500L)
                if (!isTestRunning()) {
                    if (speedometerReady) {
                        speedometerReady = false
                    }
                    launch(Dispatchers.Main) {
                        statusView?.visibility = View.GONE
                    }
                    return@launch
                }
                launch(Dispatchers.Main) {
                    val text = statusView?.text?.toString().orEmpty()
                    // The dots cycle between zero and three: "A" becomes "A.", "A..", "A..." and
                    // then "A" again.
                    statusView?.text = if (text.endsWith("...")) text.dropLast(3) else "$text."
                }
            }
        }
    }

    /**
     * Ends a test from any path. cancelFlag is set first so the sampling loops and ping callbacks
     * see the cancellation before setTestState clears the shared data and restores the header. The
     * result views are hidden and their texts reset, and the start panel returns.
     */
    fun stopTest(delayFlag: Boolean = false) {
        cancelFlag?.set(true)
        setTestState(0)
        val currentBinding = binding
        val speedometer = currentBinding?.speedometer
        val startView = currentBinding?.startView
        val startPanel = currentBinding?.overlayLayout
        val statsContent = currentBinding?.statsPanel?.frame
        speedometer?.stop()
        if (binding?.graphView?.visibility == View.VISIBLE) {
            binding?.graphView?.visibility = View.INVISIBLE
        }
        if (binding?.secondGraph?.visibility == View.VISIBLE) {
            binding?.secondGraph?.visibility = View.GONE
        }
        if (speedometer != null && speedometer.visibility == View.VISIBLE) {
            speedometer.visibility = View.INVISIBLE
        }
        if (binding?.infoPanel?.frame?.visibility == View.VISIBLE) {
            binding?.infoPanel?.frame?.visibility = View.INVISIBLE
        }
        if (statsContent != null && statsContent.visibility == View.VISIBLE) {
            statsContent.visibility = View.INVISIBLE
        }
        binding?.infoPanel?.valueText?.text = LongEncoder.encodeLong(4534218113361046530L)
        binding?.infoPanel?.footerValue?.text = LongEncoder.encodeLong(4534218100476144642L)
        binding?.statsPanel?.pingValue?.text = LongEncoder.encodeLong(4534218087591242754L)
        binding?.statsPanel?.speedValue?.text = LongEncoder.encodeLong(4534218074706340866L)
        binding?.statsPanel?.peakUnit?.text = LongEncoder.encodeLong(4534218061821438978L)
        // With delayFlag, used by the cancel dialog, the start panel fades in over 1.5 s and the
        // start button is clickable only when the fade ends; otherwise it is clickable at once and
        // the connection state changes after 300 ms.
        if (delayFlag) {
            startPanel?.alpha = 0.0f
            if (startPanel != null && startPanel.visibility == View.GONE) {
                startPanel.visibility = View.VISIBLE
            }
            startPanel?.animate()?.alpha(1.0f)?.setDuration(1500L)?.withEndAction {
                startView?.isClickable = true
            }?.start()
            startView?.setConnectState(LongEncoder.encodeLong(4534218048936537090L))
            showConnectState(LongEncoder.encodeLong(4534218023166733314L))
        } else {
            if (startPanel?.visibility == View.GONE) {
                startPanel.visibility = View.VISIBLE
            }
            startView?.isClickable = true
            if (startView != null) {
                startView.postDelayed({
                    startView.setConnectState(LongEncoder.encodeLong(4534216717496675330L))
                    showConnectState(LongEncoder.encodeLong(4534216691726871554L))
                }, 300L)
            }
        }
        // Clears speedometerReady so any running dot animation stops.
        hideStartSpinner()
    }

    fun isTestRunning() = testState == 1

    /**
     * Timeout passed to the cancel dialog for the current phase. Download allows up to 31 rounds,
     * so its lowest value is 17000 - 31 * 250 = 9250 ms; upload allows 23, giving 7000 - 23 * 250
     * = 1250 ms.
     */
    fun getTimeoutMillis(): Long {
        return when (testType) {
            2 -> 20000L
            3 -> 17000L - sampleRound * 250L
            4 -> 12000L - sampleRound * 250L
            5 -> 7000L - sampleRound * 250L
            else -> 20000L
        }
    }

    /**
     * Returns the dial to zero and hides the status text, which stops resetStartUi's loop at its
     * next check.
     */
    fun hideStartSpinner() {
        speedometerReady = false
        binding?.speedometer?.readyFlag = false
        binding?.speedometer?.speedTo(0.0f, 0L)
        if (binding?.statusText?.visibility != View.GONE) {
            binding?.statusText?.visibility = View.GONE
        }
    }

    /**
     * Every call clears the samples, graphs, ping figures and phase flags, including the call with
     * 1 at test start. State 1 locks the drawer and hides the server header; other states unlock
     * it and restore the header.
     */
    fun setTestState(state: Int) {
        testState = state
        lastSpeed = 0f
        lastSampleTime = 0L
        downloadSpeeds.clear()
        uploadSpeeds.clear()
        binding?.graphView?.reset()
        binding?.secondGraph?.reset()
        pingTime = 0L
        pingJitter = 0L
        pingPacketLoss = 0
        downloadActive = false
        uploadActive = false
        val currentBinding = binding
        val bottomDrag = currentBinding?.bottomDrag
        val headerGroup = currentBinding?.headerPanel?.topPanel
        val iconImage = currentBinding?.iconImage
        if (state == 1) {
            currentBinding?.pointerImage?.visibility = View.INVISIBLE
            binding?.headerPanel?.contentLayout?.visibility = View.GONE
            iconImage?.visibility = View.INVISIBLE
            iconImage?.setImageResource(R.drawable.en)
            bottomDrag?.setNetConnecting(true)
            (activity as? MainActivity)?.binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            if (bottomDrag != null) {
                // The header and peek height change 400 ms later from the sheet's message queue;
                // the header reference is taken from the binding at the time of this call.
                bottomDrag.postDelayed({
                    if (headerGroup != null && headerGroup.visibility == View.VISIBLE) {
                        headerGroup.visibility = View.GONE
                    }
                    val context = context ?: SpeedSettings.getInstance().appContext
                    bottomDrag.setPeekHeight(NetworkUtils.dpToPx(context, 90))
                }, 400L)
            }
        } else {
            currentBinding?.pointerImage?.visibility = View.VISIBLE
            // The server chooser returns only when a real server id is set, not while offline
            // (-2), failed (-3) or unknown (0).
            if (currentServerId > 0) {
                binding?.headerPanel?.contentLayout?.visibility = View.VISIBLE
            }
            iconImage?.setImageResource(R.drawable.f3)
            if (iconImage?.visibility != View.VISIBLE) {
                iconImage?.visibility = View.VISIBLE
            }
            bottomDrag?.setNetConnecting(false)
            (activity as? MainActivity)?.binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            if (bottomDrag != null) {
                bottomDrag.postDelayed({
                    if (headerGroup != null && headerGroup.visibility == View.GONE) {
                        headerGroup.visibility = View.VISIBLE
                    }
                    val context = context ?: SpeedSettings.getInstance().appContext
                    bottomDrag.setPeekHeight(NetworkUtils.dpToPx(context, 105))
                }, 400L)
            }
        }
    }

    /**
     * ScaleTables returns the tick values and the unit name for the saved unit; the first and last
     * ticks become the dial's limits, and the unit name labels both info panel values.
     */
    private fun updateSpeedScale() {
        val scale = ScaleTables.getTableForType(SpeedSettings.getInstance().speedUnit)
        val speedTable = scale.first
        val unitName = scale.second
        val speedometer = binding?.speedometer
        speedometer?.setScaleSpeed(speedTable)
        speedometer?.minSpeed = speedTable.first()
        speedometer?.maxSpeed = speedTable.last()
        speedometer?.setUnit(unitName)
        binding?.infoPanel?.titleText?.text = unitName
        binding?.infoPanel?.footerUnit?.text = unitName
    }

    /**
     * All observers use the view lifecycle, so they are re-registered with each new view and
     * receive the current LiveData values again.
     */
    fun observeViewModel() {
        // A server picked from the list sets currentServerId and the header title and sponsor; the
        // id text is parsed with Integer.parseInt.
        AppApplication.selectedServer.observe(viewLifecycleOwner) { server ->
            if (server == null) return@observe
            setCurrentServerId(Integer.parseInt(server.id ?: LongEncoder.encodeLong(4534215858503216130L)))
            val titleText = getBinding()?.headerPanel?.titleText
            if (titleText != null) {
                titleText.text = server.name
            }
            val subtitleText = getBinding()?.headerPanel?.subtitleText
            if (subtitleText != null) {
                subtitleText.text = server.sponsor
            }
        }
        // Going online moves the id from -2 to 0 and fetches nodes; going offline sets -2, shows
        // the offline header and stops a running test with the error dialog.
        AppApplication.networkAvailable.observe(viewLifecycleOwner) { connected ->
            if (connected == null) return@observe
            if (connected) {
                if (getCurrentServerId() == -2) {
                    setCurrentServerId(0)
                }
                viewModel.fetchNodes(::handleTestFailure)
                UpgradeChecker.getInstance().startPolling()
            } else {
                setCurrentServerId(-2)
                val appIcon = getBinding()?.headerPanel?.appIcon
                if (appIcon?.visibility != View.INVISIBLE) {
                    appIcon?.visibility = View.INVISIBLE
                }
                val rightArrow = getBinding()?.headerPanel?.rightArrow
                if (rightArrow?.visibility != View.VISIBLE) {
                    rightArrow?.visibility = View.VISIBLE
                }
                val subtitleText = getBinding()?.headerPanel?.subtitleText
                if (subtitleText != null) {
                    subtitleText.text = (context ?: SpeedSettings.getInstance().appContext).getString(R.string.dj)
                }
                if (getBinding()?.headerPanel?.titleText?.visibility != View.INVISIBLE) {
                    getBinding()?.headerPanel?.titleText?.visibility = View.INVISIBLE
                }
                val contentLayout = getBinding()?.headerPanel?.contentLayout
                if (contentLayout?.visibility != View.GONE) {
                    contentLayout?.visibility = View.GONE
                }
                val statusIcon = getBinding()?.headerPanel?.bottomIcon
                if (statusIcon?.visibility != View.INVISIBLE) {
                    statusIcon?.visibility = View.INVISIBLE
                }
                val statusLayout = getBinding()?.headerPanel?.bottomPanel
                if (statusLayout?.visibility != View.VISIBLE) {
                    statusLayout?.visibility = View.VISIBLE
                }
                val hintText = getBinding()?.headerPanel?.statusText
                if (hintText != null) {
                    hintText.text = (context ?: SpeedSettings.getInstance().appContext).getString(R.string.d7)
                }
                if (isTestRunning()) {
                    stopTest()
                    ErrorDialog().show(parentFragmentManager, ErrorDialog.TAG)
                }
            }
        }
        // A server selected in the view model clears the app-wide selection, so later lookups use
        // the node; the header is redrawn and the id stored last.
        viewModel.selectedNode.observe(viewLifecycleOwner) { server ->
            if (server == null) return@observe
            if (AppApplication.selectedServer.value != null) {
                AppApplication.selectedServer.value = null
            }
            val appIcon = getBinding()?.headerPanel?.appIcon
            if (appIcon != null && appIcon.visibility == View.INVISIBLE) {
                appIcon.visibility = View.VISIBLE
            }
            val rightArrow = getBinding()?.headerPanel?.rightArrow
            if (rightArrow != null && rightArrow.visibility == View.VISIBLE) {
                rightArrow.visibility = View.GONE
            }
            val titleText = getBinding()?.headerPanel?.titleText
            if (titleText != null) {
                titleText.text = server.name
            }
            val subtitleText = getBinding()?.headerPanel?.subtitleText
            if (subtitleText != null) {
                subtitleText.text = server.sponsor
            }
            if (titleText?.visibility != View.VISIBLE) {
                titleText?.visibility = View.VISIBLE
            }
            val contentLayout = getBinding()?.headerPanel?.contentLayout
            // The server chooser stays hidden while a test runs, because setTestState(1) hid it.
            if (!isTestRunning() && contentLayout?.visibility != View.VISIBLE) {
                contentLayout?.visibility = View.VISIBLE
            }
            setCurrentServerId(Integer.parseInt(server.id ?: LongEncoder.encodeLong(4534215845618314242L)))
        }
        AppApplication.rateTrigger.observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                RateUsFragment.newInstance(count).show(parentFragmentManager, RateUsFragment.getTag())
            }
        }
        // Runs only once the configuration has loaded and the view model still has no server;
        // clickGuard allows this only once.
        AppApplication.configLoaded.observe(viewLifecycleOwner) { loaded ->
            if (loaded && !viewModel.hasServer()) {
                if (!clickGuard.compareAndSet(false, true)) return@observe
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        updateServerInfo()
                    }
                }
            }
        }
        // Delivers a result that finished while the fragment was not resumed. The value is cleared
        // first so a later re-observation does not open the result screen again.
        viewModel.fetchResult.observe(viewLifecycleOwner) { historyEntity ->
            if (historyEntity == null) return@observe
            viewModel.fetchResult.value = null
            val resultIntent = Intent(context ?: SpeedSettings.getInstance().appContext, ResultActivity::class.java)
            resultIntent.putExtra(LongEncoder.encodeLong(4534228034735500290L), historyEntity)
            resultIntent.putExtra(LongEncoder.encodeLong(4534228000375761922L), true)
            (activity as? MainActivity)?.resultLauncher?.launch(resultIntent)
        }
        // callOnClick goes through onStartClick, which returns at once while a test is running.
        viewModel.startTestEvent.observe(viewLifecycleOwner) { start ->
            if (start) {
                getBinding()?.startView?.callOnClick()
            }
        }
    }

    /**
     * The view model is handed to the server list before launch, so a choice made there lands in
     * selectedNode.
     */
    private fun onChangeServerClick(view: View) {
        if (context != null) {
            val intent = Intent(context, ServerListActivity::class.java)
            ServerListActivity.setServer(viewModel)
            (activity as? MainActivity)?.serverListLauncher?.launch(intent)
        }
    }

    /**
     * Disabled during a test with a toast; otherwise it opens a web page at a fixed address.
     */
    private fun onShareClick(view: View) {
        if (isTestRunning()) {
            NetworkUtils.showToast(
                view.context,
                getString(R.string.hv)
            )
            return
        }
        WebActivity.start(view.context, LongEncoder.encodeLong(4534216902180269058L))
    }

    /**
     * Start sequence: disable the button, record the start time, phase 1 and time marks, check the
     * network, set the running state and begin server resolution.
     */
    private fun onStartClick(view: View) {
        if (isTestRunning()) return

        // Stays disabled until the ping result, stopTest or the offline branch below enables it
        // again.
        binding?.startView?.isClickable = false
        AnalyticsReporter.reportServerSelect(currentServerId)
        val speedSettings = SpeedSettings.getInstance()
        if (speedSettings.testStarted != true) {
            speedSettings.testStarted = true
        }
        connectStartTime = System.currentTimeMillis()
        testType = 1
        sampleRound = 0
        resetTimeMarks()
        // Offline: no running state is set, so only the dialog, the re-enabled button and a
        // failure report with code -1 follow.
        if (AppApplication.networkAvailable.value != true) {
            val errorDialog = ErrorDialog()
            errorDialog.show(
                parentFragmentManager,
                ErrorDialog.TAG
            )
            binding?.startView?.isClickable = true
            AnalyticsReporter.reportServerFailure(currentServerId, -1, testType)
            return
        }
        AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534217198533012482L))
        // The running state must be set before startServerTest, which gives up after its wait when
        // isTestRunning() is false.
        setTestState(1)
        binding?.startView?.setConnectState(LongEncoder.encodeLong(4534217125518568450L))
        showConnectState(
            LongEncoder.encodeLong(
                if (speedSettings.useAltAnimation())
                    4534217078273928194L
                else
                    4534217031029287938L
            )
        )
        startServerTest()
    }

    private fun onHistoryClick(v: View) {
        if (activity != null) {
            HistoryActivity.start(requireContext())
        }
        AnalyticsReporter.reportBasicEvent()
    }

    /**
     * During a test the drawer icon becomes a cancel button: the dialog gets the phase timeout,
     * and confirming runs stopTest(true) with the fade-in.
     */
    private fun onDrawerClick(v: View) {
        if (isTestRunning()) {
            val timeoutMillis = getTimeoutMillis()
            val dialog = CancelTestDialogFragment(
                timeoutMillis,
                { stopTest(true) }
            )
            dialog.show(
                parentFragmentManager,
                CancelTestDialogFragment.getTagName()
            )
            AnalyticsReporter.reportStageTime(testType, System.currentTimeMillis() - connectStartTime)
        } else {
            (activity as? MainActivity)?.binding?.drawerLayout?.openDrawer(Gravity.START)
        }
    }

    /**
     * Shrinks the start button while it is pressed and restores it on release or when the finger
     * leaves it. A non-clickable button consumes the event, so no click follows; otherwise false
     * lets the click through.
     */
    private fun onScaleTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (!view.isClickable) return true
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                binding?.startView?.scaleX = 0.95f
                binding?.startView?.scaleY = 0.95f
            }
            MotionEvent.ACTION_UP -> {
                binding?.startView?.scaleX = 1.0f
                binding?.startView?.scaleY = 1.0f
            }
            MotionEvent.ACTION_MOVE -> {
                if (binding?.startView?.scaleX != 1.0f && NetworkUtils.isTouchOutside(motionEvent, view)) {
                    binding?.startView?.scaleX = 1.0f
                    binding?.startView?.scaleY = 1.0f
                }
            }
        }
        return false
    }

    /**
     * Speeds reported after a stop or cancel are ignored, so a finished test keeps its last value.
     */
    override fun setDownloadSpeed(speed: Float) {
        if (cancelFlag?.get() != true && isTestRunning()) {
            currentSpeed = speed
        }
    }

    override fun setUploadSpeed(speed: Float) {
        if (cancelFlag?.get() != true && isTestRunning()) {
            currentSpeed = speed
        }
    }

    override fun onTransferFinished(type: Int, speed: Float, isCancel: AtomicBoolean) {
        // downloadActive marks the download phase as active and uploadActive marks the upload
        // phase as active; onDownloadStarted and onUploadStarted set them and setTestState clears them. A completion
        // callback for the active phase sets transferFinished, which both loops read.
        if (type == 0 && downloadActive || type == 1 && uploadActive) {
            transferFinished = true
        }
        // A completion for a phase that is not active, while the test runs and is not cancelled,
        // is reported as failure -3 for download or -4 for upload, and reportTestResult stops the
        // test.
        if (!isCancel.get() && isTestRunning() &&
            ((type == 0 && !downloadActive) || (type == 1 && !uploadActive))
        ) {
            reportTestResult(if (type == 0) -3 else -4)
        }
    }

    /**
     * Errors are ignored once no test runs. Otherwise the test stops on the main thread and the
     * code is reported with the current server and phase.
     */
    override fun onError(errorCode: Int) {
        if (!isTestRunning()) return
        GlobalScope.launch(Dispatchers.Main) {
            stopTest()
        }
        AnalyticsReporter.reportServerFailure(currentServerId, errorCode, testType)
    }

    override fun onUploadStarted(isCancel: AtomicBoolean) {
        testType = 5
        // Marks the upload phase as active for onTransferFinished and resets the per-phase display
        // state.
        uploadActive = true
        uploadStartTime = System.currentTimeMillis()
        currentSpeed = 0.0f
        transferFinished = false
        lastSampleTime = 0L
        resetSpeedometer()
        val firstFinish = AtomicBoolean(true)
        GlobalScope.launch {
            var round = 0L
            // Rounds skipped from the end once the transfer reports completion
            var start = 0L
            val maxRounds = 24L
            // Each round shows one sample, then waits 250 ms, so the 24 rounds take about 6 s.
            // Once transferFinished is set, the wait drops to 83 ms (250 / 3), so the remaining
            // rounds finish faster. Setting start to maxRounds ends the loop at the next check.
            while (++round < maxRounds - start && isTestRunning() && !isCancel.get()) {
                sampleRound++
                var speed = if (round > 1L) currentSpeed else 0.0f
                if (transferFinished) {
                    // After completion each sample varies around currentSpeed by +0 to 3 % or -0
                    // to 2 %. For example, with 50 a sample lies between 49 and 51.5; a negative
                    // result falls back to currentSpeed.
                    speed += if (Random().nextInt(2) == 0) {
                        currentSpeed * Random().nextInt(4) / 100
                    } else {
                        -(currentSpeed * Random().nextInt(3) / 100)
                    }
                    if (speed < 0.0f) speed = currentSpeed
                }
                // Checked again after sampling so no sample is stored or drawn once the test has
                // been stopped.
                if (isCancel.get() || !isTestRunning() || cancelFlag?.get() == true) return@launch
                uploadSpeeds.add(speed)
                launch(Dispatchers.Main) {
                    updateUploadSample(speed)
                }
                delay(250L / if (transferFinished) 3 else 1)
                if (transferFinished && firstFinish.compareAndSet(true, false)) {
                    // The loop runs at most 23 rounds, so round * 250 stays below 6000 and start
                    // becomes maxRounds - 24, that is 0; the remaining rounds then run at the 83
                    // ms wait.
                    start = if (round * 250L >= 6000L) maxRounds else maxRounds - 24L
                }
            }
            if (cancelFlag?.get() == true || !isTestRunning()) return@launch
            // The final currentSpeed is appended last and becomes the saved upload speed.
            uploadSpeeds.add(currentSpeed)
            val settings = SpeedSettings.getInstance()
            // The speed is converted to the saved unit, and the format string is chosen by whether
            // the unit is above 6.
            val scaledSpeed = ScaleTables.scaleSpeed(settings.speedUnit, currentSpeed)
            val unitLabel = LongEncoder.encodeLong(
                if (settings.speedUnit > 6) 4534212860616043522L else 4534212839141207042L
            )
            val formattedSpeed = String.format(Locale.getDefault(), unitLabel, scaledSpeed)
            uploadTimeMark = System.currentTimeMillis()
            launch(Dispatchers.Main) {
                getBinding()?.infoPanel?.footerValue?.text = formattedSpeed
                showUploadResult(scaledSpeed, formattedSpeed)
            }
            // Sends the five phase durations: start to ping, ping to download, download, download
            // end to upload and upload.
            AnalyticsReporter.reportConnectionTimes(
                startTimeMark - connectStartTime,
                downloadStartTime - startTimeMark,
                downloadStamp - downloadStartTime,
                uploadStartTime - downloadStamp,
                uploadTimeMark - uploadStartTime
            )
            // The final upload value stays on screen for one second before the result is built,
            // and a stop during that second ends the coroutine.
            delay(1000L)
            if (!isTestRunning()) return@launch
            val info = AppApplication.connectionInfo.value
            val netType = NetworkStateHelper.getNetworkType(settings.appContext)
            var useNetType = 0
            val networkName: String?
            if (netType == 0) {
                networkName = null
            } else if (netType != 2) {
                networkName = null
                useNetType = 1
            } else {
                networkName = NetworkUtils.getNetworkName()
                if (!TextUtils.isEmpty(networkName)) {
                    useNetType = 1
                }
            }
            val ipAddress = if (useNetType == 1) NetworkUtils.getLocalIpAddress(settings.appContext) else null
            val displayName = if (useNetType == 1 && TextUtils.isEmpty(networkName))
                NetworkUtils.getNetworkName() else networkName
            // Here the view model's node takes priority over the app-wide server, the reverse of
            // PingResultListener.
            val server = (if (viewModel.selectedNode.value != null) viewModel.selectedNode
            else AppApplication.selectedServer).value
            // The saved download and upload speeds are the last entries of each sample list, or 0
            // if a list is empty.
            val historyEntity = HistoryEntity(
                0L,
                useNetType,
                ipAddress,
                info?.networkType ?: LongEncoder.encodeLong(4534212688817351682L),
                if (downloadSpeeds.size > 0) downloadSpeeds.last() else 0.0f,
                if (uploadSpeeds.size > 0) uploadSpeeds.last() else 0.0f,
                pingTime.toInt(),
                pingJitter.toInt(),
                pingPacketLoss,
                server?.id,
                server?.name,
                server?.sponsor,
                info?.clientIp,
                displayName,
                settings.connectionType,
                info?.longitude,
                info?.latitude,
                downloadSpeeds,
                uploadSpeeds
            )
            val resultIntent = Intent(context ?: settings.appContext, ResultActivity::class.java)
            resultIntent.putExtra(LongEncoder.encodeLong(4534228034735500290L), historyEntity)
            resultIntent.putExtra(LongEncoder.encodeLong(4534228000375761922L), true)
            // In the background the lists are copied because stopTest clears the live lists. The
            // result is posted to fetchResult, whose observer opens the result screen, and the
            // test is stopped.
            if (!resumed) {
                historyEntity.downSpeeds = ArrayList(downloadSpeeds)
                historyEntity.upSpeeds = ArrayList(uploadSpeeds)
                viewModel.viewModelScope.launch {
                    viewModel.hasHistory()
                }
                viewModel.fetchResult.postValue(historyEntity)
                launch(Dispatchers.Main) {
                    stopTest()
                }
                return@launch
            }
            // Without an activity there is nowhere to launch, so the test is only stopped.
            if (activity == null) {
                launch(Dispatchers.Main) {
                    stopTest()
                }
                return@launch
            }
            (activity as? MainActivity)?.resultLauncher?.launch(resultIntent)
            // The reset waits 200 ms after the result screen is launched.
            delay(200L)
            launch(Dispatchers.Main) {
                stopTest()
            }
        }
    }

    /**
     * Lets the transfer code poll for cancellation: any state other than running counts as
     * cancelled.
     */
    override fun isCancelled(): Boolean {
        return !isTestRunning()
    }

    /**
     * Starts the download phase: phase 3, its start time, the active flag and a fresh dial, then a
     * coroutine that samples currentSpeed until the round limit or a stop.
     */
    override fun onDownloadStarted(isCancel: AtomicBoolean) {
        AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534218250800000002L))
        testType = 3
        downloadStartTime = System.currentTimeMillis()
        downloadActive = true
        currentSpeed = 0.0f
        transferFinished = false
        lastSampleTime = 0L
        resetSpeedometer()
        var firstFinish = AtomicBoolean(true)
        GlobalScope.launch {
            // sampleRound is reset inside the coroutine, so the timeout counts only download
            // rounds.
            sampleRound = 0
            var round = 0
            // Rounds skipped from the end once the transfer reports completion
            var start = 0L
            val maxRounds = 32L
            // Same pacing as the upload loop, but with 32 rounds, about 8 s at 250 ms each. After
            // transferFinished the wait drops to 83 ms, and start == maxRounds ends the loop.
            while (++round < maxRounds - start && isTestRunning() && !isCancel.get()) {
                sampleRound++
                var speed = if (round > 1) currentSpeed else 0.0f
                if (transferFinished) {
                    speed += if (Random().nextInt(2) == 0) {
                        currentSpeed * Random().nextInt(4) / 100
                    } else {
                        -(currentSpeed * Random().nextInt(3) / 100)
                    }
                    if (speed < 0.0f) speed = currentSpeed
                }
                downloadSpeeds.add(speed)
                launch(Dispatchers.Main) {
                    updateDownloadSample(speed)
                }
                delay(250L / if (transferFinished) 3 else 1)
                if (transferFinished && firstFinish.compareAndSet(true, false)) {
                    // With at most 31 rounds, round * 250 stays below 8000, so start becomes 0 and
                    // the remaining rounds only run faster.
                    start = if (round * 250L < 8000L) maxRounds - 32L else maxRounds
                }
            }
            if (cancelFlag?.get() == true || !isTestRunning()) return@launch
            // The final currentSpeed is appended last and becomes the saved download speed.
            downloadSpeeds.add(currentSpeed)
            val settings = SpeedSettings.getInstance()
            val scaledSpeed = ScaleTables.scaleSpeed(settings.speedUnit, currentSpeed)
            val formattedSpeed = String.format(
                Locale.getDefault(),
                LongEncoder.encodeLong(
                    if (settings.speedUnit > 6) 4534220046096329730L else 4534220024621493250L
                ),
                scaledSpeed
            )
            // End of download for reportConnectionTimes; the upload loop later sends the full set.
            downloadStamp = System.currentTimeMillis()
            launch(Dispatchers.Main) {
                // Checked again on the main thread, since the phase may have been cancelled after
                // the loop ended.
                if (!isCancel.get()) {
                    getBinding()?.infoPanel?.valueText?.text = formattedSpeed
                    finishDownload(scaledSpeed, formattedSpeed, isCancel)
                }
            }
        }
    }

    /**
     * Sends the device info report once and clears the stored flag so later views do not repeat
     * it.
     */
    fun checkDeviceInfoFlag() {
        val settings = SpeedSettings.getInstance()
        if (settings.deviceInfoPending == true) {
            AnalyticsReporter.reportDeviceInfo()
            settings.deviceInfoPending = false
        }
    }

    /**
     * Called at each start tap so the durations never mix times from an earlier test.
     */
    fun resetTimeMarks() {
        startTimeMark = 0L
        downloadStartTime = 0L
        downloadStamp = 0L
        uploadStartTime = 0L
        uploadTimeMark = 0L
    }

    /**
     * Every code leads to the generic error dialog and a stop.
     */
    private fun showTestError(code: Int) {
        showResultDialog(false)
    }

    /**
     * The dialog is shown in the fragment's lifecycle scope and the test is stopped right after
     * it.
     */
    private fun showResultDialog(timedOut: Boolean) {
        lifecycleScope.launch {
            if (timedOut) {
                TimeOutDialog().show(parentFragmentManager, TimeOutDialog.TAG)
            } else {
                ErrorDialog().show(parentFragmentManager, ErrorDialog.TAG)
            }
            stopTest()
        }
    }

    /**
     * Resolves a server before the ping. With id 0 it polls once a second for up to 6 s; with -3
     * it fetches again and waits until the id turns positive or -2. A timeout is not treated
     * specially: the checks below read currentServerId again.
     */
    private fun startServerTest() {
        lifecycleScope.launch {
            if (currentServerId == 0) {
                // wait up to six seconds for a server id to arrive
                withTimeoutOrNull(6000L) {
                    while (currentServerId == 0) {
                        delay(1000L)
                    }
                    currentServerId
                }
            } else if (currentServerId == -3) {
                viewModel.fetchNodes(::handleTestFailure)
                withTimeoutOrNull(6000L) {
                    while (currentServerId != -2 && currentServerId <= 0) {
                        delay(1000L)
                    }
                    currentServerId
                }
            }
            if (!isTestRunning()) {
                return@launch
            }
            // The id must match the app-wide server or the view model node. A match starts the
            // ping probe with a new cancelFlag; no match shows the error dialog (-6); a
            // non-positive id stops the test with code -5.
            if (currentServerId > 0) {
                val value = AppApplication.selectedServer.value
                val id = value?.id ?: LongEncoder.encodeLong(4534215832733412354L)
                if (id.toIntOrNull() == currentServerId) {
                    cancelFlag = AtomicBoolean(false)
                    ServerSpeedTester.instance.testDelay(value!!, cancelFlag!!, pingListener)
                } else {
                    val nodeServer = viewModel.selectedNode.value
                    cancelFlag = AtomicBoolean(false)
                    val nodeId = nodeServer?.id ?: LongEncoder.encodeLong(4534215811258575874L)
                    if (nodeId.toIntOrNull() == currentServerId) {
                        ServerSpeedTester.instance.testDelay(nodeServer!!, cancelFlag!!, pingListener)
                    } else {
                        showTestError(-6)
                    }
                }
            } else {
                onError(-5)
            }
        }
    }

    /**
     * Receives the ping probe result and moves the test into the download phase.
     */
    private inner class PingResultListener : LinkConditionListener {
        override fun onDelayResult(delay: Long, jitter: Long, packetLoss: Int, isCancel: AtomicBoolean) {
            // Prefer the server the user chose and fall back to the view model's selected server
            // when it is null.
            var server = AppApplication.selectedServer.value
            if (server == null) {
                server = viewModel.selectedNode.value
            }
            // Every probe result is reported, including ones that arrive after a stop.
            AnalyticsReporter.reportServerTest(server, delay >= 0)
            if (isCancel.get() || !isTestRunning()) return
            // A negative delay marks a failed probe; testState -2 makes isTestRunning() false,
            // which ends the coroutine loops and makes onError ignore later calls.
            if (delay < 0) {
                testState = -2
                return
            }
            startTimeMark = System.currentTimeMillis()
            // elapsed counts from the start tap; for example, a result after 300 ms is shown after
            // another 700 ms.
            val elapsed = System.currentTimeMillis() - connectStartTime
            GlobalScope.launch(Dispatchers.Main) {
                binding?.speedometer?.resetDial()
                // keep the ping result on screen for at least one second
                if (elapsed < 1000L) {
                    kotlinx.coroutines.delay(1000L - elapsed)
                }
                if (isCancel.get() || !isTestRunning()) return@launch
                val context = context ?: SpeedSettings.instance.appContext
                // The layout is adjusted before the graphs and panels are made visible below.
                adjustLayout(context)
                val isWifi = SpeedSettings.instance.isMultiThread
                val downloadColor = ContextCompat.getColor(
                    context, if (isWifi) R.color.download_multi_color else R.color.download_single_color
                )
                val uploadColor = ContextCompat.getColor(
                    context, if (isWifi) R.color.upload_multi_color else R.color.upload_single_color
                )
                val settings = SpeedSettings.instance
                // Mode 1 is the download display; finishDownload switches it to runMode 2 for
                // upload.
                binding?.speedometer?.setSpeedMode(settings.connectionType, 1)
                binding?.infoPanel?.iconImage?.setImageTintList(ColorStateList.valueOf(downloadColor))
                binding?.infoPanel?.subtitleText?.setTextColor(downloadColor)
                binding?.infoPanel?.footerIcon?.setImageTintList(ColorStateList.valueOf(uploadColor))
                binding?.infoPanel?.footerValue?.setTextColor(uploadColor)
                binding?.graphView?.visibility = View.VISIBLE
                binding?.secondGraph?.visibility = View.VISIBLE
                binding?.speedometer?.visibility = View.VISIBLE
                binding?.infoPanel?.frame?.visibility = View.VISIBLE
                binding?.statsPanel?.frame?.visibility = View.VISIBLE
                binding?.statsPanel?.pingValue?.text = delay.toString()
                binding?.statsPanel?.speedValue?.text = jitter.toString()
                binding?.statsPanel?.peakUnit?.text = packetLoss.toString()
                // Ping figures are stored here for the HistoryEntity; setTestState cleared them at
                // start.
                pingTime = delay
                pingJitter = jitter
                pingPacketLoss = packetLoss
                testType = 2
                binding?.iconImage?.visibility = View.VISIBLE
                binding?.overlayLayout?.visibility = View.GONE
                // The button is clickable again, but onStartClick returns at once while the test
                // runs.
                binding?.startView?.isClickable = true
                binding?.startView?.setConnectState(LongEncoder.encodeLong(4534214402509302786L))
                showConnectState(LongEncoder.encodeLong(4534214376739499010L))
                // The dot animation runs until onDownloadStarted calls resetSpeedometer.
                resetStartUi()
                // Direction 0 asks the view model to run the download, with this fragment
                // receiving its TransferListener callbacks.
                viewModel.probeNode(0, isCancel, this@SpeedTestFragment)
            }
        }
    }

    /**
     * Every sample goes to the graph, but the needle moves at most once per 500 ms; a zero or
     * negative scaled speed leaves the needle where it is.
     */
    private suspend fun updateDownloadSample(value: Float) {
        binding?.graphView?.pushSample(value)
        // the dial is only moved every 500 ms
        if (System.currentTimeMillis() - lastSampleTime < 500L) return
        lastSampleTime = System.currentTimeMillis()
        val scaled =
            ScaleTables.scaleSpeed(SpeedSettings.instance.speedUnit, value)
        if (cancelFlag?.get() == true || !isTestRunning()) return
        if (scaled > 0f) {
            binding?.speedometer?.speedTo(scaled, 500L)
        }
    }

    /**
     * Shows the final download value, marks the graph as finished and returns the needle to zero.
     * After a one-second pause it switches the dial to upload mode, sets phase 4, resets the round
     * count and requests the upload with direction 1.
     */
    private suspend fun finishDownload(value: Float, label: String, flag: AtomicBoolean) {
        binding?.speedometer?.speedTo(value, 500L)
        binding?.graphView?.pushSample(currentSpeed, isFinished = true)
        binding?.speedometer?.speedTo(0f)
        binding?.infoPanel?.valueText?.text = label
        delay(1000L)
        if (cancelFlag?.get() == true || !isTestRunning()) return
        binding?.speedometer?.setSpeedMode(runMode = 2)
        resetStartUi()
        testType = 4
        sampleRound = 0
        viewModel.probeNode(1, flag, this@SpeedTestFragment)
    }

    // 更新速度显示
    private fun updateUploadSample(speed: Float) {
        binding?.secondGraph?.pushSample(speed, isUpload = true)
        // Uses the same 500 ms throttle as download, with the shared lastSampleTime.
        if (System.currentTimeMillis() - lastSampleTime >= 500L) {
            lastSampleTime = System.currentTimeMillis()
            val scaled = ScaleTables.scaleSpeed(SpeedSettings.instance.speedUnit, speed)
            if (cancelFlag?.get() == true || !isTestRunning()) return
            if (scaled > 0f) {
                binding?.speedometer?.speedTo(scaled, 500L)
            }
        }
    }

    /**
     * Final upload display: the needle goes to the result and back to zero, and the second graph
     * gets its finished sample.
     */
    private fun showUploadResult(speed: Float, text: String) {
        binding?.speedometer?.speedTo(speed, 500L)
        binding?.secondGraph?.pushSample(currentSpeed, isFinished = true, isUpload = true)
        binding?.speedometer?.speedTo(0f)
        binding?.infoPanel?.footerValue?.text = text
    }

    /**
     * Formats the speed shown under the needle, with a format string chosen by whether the unit is
     * above 6.
     */
    private class SpeedLabelFormatter : (Float) -> CharSequence {

        override fun invoke(speed: Float): CharSequence {
            val isLargeUnit = SpeedSettings.instance.speedUnit > 6
            val format = LongEncoder.encodeLong(
                if (isLargeUnit) 4534221764083248130L else 4534221742608411650L
            )
            return String.format(Locale.getDefault(), format, speed)
        }
    }

    private class TickLabelFormatter : (Int, Float) -> CharSequence {

        override fun invoke(tickPosition: Int, tick: Float): CharSequence {
            // Ticks of 10000 or more are shown in thousands, so 12000 becomes "12K" while 9500
            // stays "9500".
            return if (tick >= 10000.0f) "${(tick / 1000).toInt()}K" else tick.toInt().toString()
        }
    }

    /**
     * currentServerId is shared by every instance: a positive value is a server id, 0 means none
     * yet, -2 offline, and other negative values are failure codes from handleTestFailure.
     */
    companion object {
        private var currentServerId = 0
        val tagKeyA: String = LongEncoder.encodeLong(4534216227870403586L)
        val tagKeyB: String = LongEncoder.encodeLong(4534216176330796034L)
        /**
         * Set by other code to request a start; onResume consumes it through compareAndSet.
         */
        private var startRequest: AtomicBoolean = AtomicBoolean(false)

        fun getStartRequest(): AtomicBoolean = startRequest
        fun getCurrentServerId(): Int = currentServerId
        fun createInstance(): SpeedTestFragment = SpeedTestFragment()
        fun setCurrentServerId(value: Int) {
            currentServerId = value
        }
    }
}
