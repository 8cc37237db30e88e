/*
 * Hosts the speed-test screen. MainActivity adds one SpeedTestFragment, sets up the navigation
 * drawer, and sends Back presses, new intents and activity results to that fragment, which it
 * reaches through findMainFragment. Two LiveData observers set up in onCreate push connection
 * changes into the fragment's header panel and decide whether to show an update dialog. The update
 * dialog is held back while the activity is not resumed and a test is running. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy maps an intent extra into
 * AppApplication.reason, and touch events go to registered listeners before normal dispatch.
 */
package com.soldanix.speed.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.AnalyticsReporter
import app.binding.ActivityMainBinding
import app.codec.LongEncoder
import app.device.NetworkStateHelper
import app.device.NetworkUtils
import app.device.ShareHelper
import app.dialog.CancelTestDialogFragment
import app.model.ConnectionInfo
import app.rateus.RateUsFragment
import app.speed.ui.SpeedTestFragment
import app.upgrade.UpdateDialogFragment
import app.upgrade.UpgradeChecker
import com.opensource.svgaplayer.SVGAParser
import com.soldanix.speed.AppApplication
import com.soldanix.speed.activity.BaseActivity
import com.soldanix.speed.activity.WebActivity
import com.soldanix.speed.data.MmkvStore
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.setting.SettingActivity
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.freeapp.internet.speed.test.R
import splash.SplashScreenCompat.Companion.installSplashScreen

class MainActivity : BaseActivity() {

    /**
     * True between onResume and onPause; the IO coroutine in observeData reads it to decide when
     * to stop waiting before it shows the update dialog.
     */
    private var isResumed = false
    /**
     * Set in onCreate to the fragment found by tag or to a new instance; findMainFragment checks
     * this cached reference before it asks the fragment manager.
     */
    private var mainFragment: SpeedTestFragment? = null

    /**
     * An OK result only raises SpeedTestFragment's shared start-request flag to true; this
     * launcher never clears it.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled or failed result leaves the start request unchanged.
            if (it.resultCode == RESULT_OK) {
                SpeedTestFragment.getStartRequest().set(true)
            }
        }

    /**
     * On OK the fragment re-reads its server info; if no fragment is found, nothing happens.
     */
    val serverListLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                findMainFragment()?.updateServerInfo()
            }
        }

    lateinit var binding: ActivityMainBinding

    /**
     * Starts true, so compareAndSet in observeData lets at most one non-forced update dialog
     * through for each activity instance.
     */
    private val upgradeChecked = AtomicBoolean(true)
    /**
     * Listeners are called in the order they were added.
     */
    private val touchListeners = mutableListOf<MainActivityTouchListener>()
    /**
     * Handles only the action it was registered for in onCreate and maps the string extra to
     * AppApplication.reason: one known value gives 1, another gives 2, and a missing, empty or
     * unrecognised extra gives 0.
     */
    private val reasonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action == null) return;
            if (LongEncoder.encodeLong(4534224530042186754L) == intent.action) {
                val reason = intent.getStringExtra(LongEncoder.encodeLong(4534223228667096066L))
                if (TextUtils.isEmpty(reason)) {
                    AppApplication.reason = 0
                    return;
                }

                if (reason == LongEncoder.encodeLong(4534223198602324994L)) {
                    AppApplication.reason = 1
                } else if (reason == LongEncoder.encodeLong(4534223151357684738L)) {
                    AppApplication.reason = 2
                } else {
                    AppApplication.reason = 0
                }
            }
        }
    }

    interface MainActivityTouchListener {
        fun onTouch(event: MotionEvent?): Boolean
    }

    /**
     * Every listener sees each event, including null, and their return values are ignored, so no
     * listener can stop normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchListeners.forEach {
            it.onTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun addTouchListener(listener: MainActivityTouchListener) {
        touchListeners.add(listener)
    }

    fun removeTouchListener(listener: MainActivityTouchListener) {
        touchListeners.remove(listener)
    }

    /**
     * Returns null when there is no cached fragment and none is found by the class-name tag, so
     * callers use safe calls.
     */
    fun findMainFragment() =
        mainFragment
            ?: supportFragmentManager.findFragmentByTag(SpeedTestFragment::class.java.simpleName) as? SpeedTestFragment

    private fun initDrawer() {
        // Header view 0 is the drawer's only header as laid out here; if it is absent, the text
        // assignment is skipped.
        val menu = binding.navigationView.getHeaderView(0)
        menu?.findViewById<TextView>(R.id.nv)?.text = LongEncoder.encodeLong(4534224345358593026L)
        val drawerLayout = binding.drawerLayout
        val navigationView = binding.navigationView
        // Every handled item closes the start-side drawer after its action, so the drawer is not
        // left open over a new screen or dialog.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_settings1 -> {
                    AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534223821372582914L))
                    SettingActivity.launch(this@MainActivity)
                    drawerLayout.closeDrawer(GravityCompat.START)
                }

                R.id.action_settings2 -> {
                    RateUsFragment.newInstance(1)
                        .show(
                            supportFragmentManager,
                            RateUsFragment.getTag()
                        )
                    drawerLayout.closeDrawer(GravityCompat.START)
                    AnalyticsReporter.reportPing()
                }

                R.id.action_settings3 -> {
                    ShareHelper.shareApp(this@MainActivity)
                    drawerLayout.closeDrawer(GravityCompat.START)
                }

                R.id.action_settings4 -> {
                    WebActivity.start(this@MainActivity, LongEncoder.encodeLong(4534223744063171586L))
                    drawerLayout.closeDrawer(GravityCompat.START)
                }

                R.id.action_settings5 -> {
                    WebActivity.start(this@MainActivity, LongEncoder.encodeLong(4534223619509120002L))
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
            }
            // Returns true for every item, including ids not matched above, so the item is always
            // treated as handled.
            return@setNavigationItemSelectedListener true
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(p0: Int) {}

            override fun onDrawerSlide(v: View, p1: Float) {}

            override fun onDrawerOpened(v: View) {
                AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534212117586701314L))
            }

            override fun onDrawerClosed(v: View) {}
        })
    }

    /**
     * True when no fragment exists or no test is running, so a running test is the only case that
     * blocks exit.
     */
    fun shouldExitOnBack(): Boolean {
        val fragment = findMainFragment()
        return fragment == null || !fragment.isTestRunning()
    }

    private fun observeData() {
        // The fragment and its binding are looked up again on each emission, so if either is
        // missing, the view updates are skipped without error.
        AppApplication.connectionInfo.observe(this) { connection: ConnectionInfo? ->
            if (connection == null) return@observe
            (findMainFragment()?.getBinding()?.headerPanel?.valueText)?.text =
                connection.displayText
            val icon = findMainFragment()?.getBinding()?.headerPanel?.valueIcon
            val progress = findMainFragment()?.getBinding()?.headerPanel?.loadingProgress
            // The icon follows the network type: 1 and any unlisted type give fm, and 0 gives es.
            // For 2 the icon depends on whether a local IP address is found: none gives es, an
            // address gives fm.
            when (NetworkStateHelper.getNetworkType(this@MainActivity)) {
                1 -> icon?.setImageResource(R.drawable.fm)
                0 -> icon?.setImageResource(R.drawable.es)
                2 -> if (TextUtils.isEmpty(
                        NetworkUtils.getLocalIpAddress(
                            SpeedSettings.instance.appContext
                        )
                    )
                ) {
                    icon?.setImageResource(R.drawable.es)
                } else {
                    icon?.setImageResource(R.drawable.fm)
                }

                else -> icon?.setImageResource(R.drawable.fm)
            }
            // After the first connection value, the icon is shown and the loading spinner is
            // removed; later emissions leave them as they are.
            icon?.run {
                if (visibility == View.INVISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            progress?.run {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
            }
        }
        // The dialog shows when the stored version is older than info.versionCode, when info is
        // forced, or when the versions are equal and the stored time is at least 259200000 ms in
        // the past. For example, stored (40, T) with info 40 waits until T + 259200000. A second
        // gate is the one-shot compareAndSet unless forced; it runs first, so a forced update also
        // uses up the one-shot flag.
        UpgradeChecker.getInstance().upgradeInfo.observe(this) { info ->
            val pair = MmkvStore.getUpgradeState()
            // 259200000 ms = three days
            if (((pair.first < info.versionCode || info.isForced) || pair.first == info.versionCode && pair.second + 259200000L <= Calendar.getInstance(
                    TimeZone.getTimeZone(
                        LongEncoder.encodeLong(4534211761104415746L)
                    )
                ).time.time)
                && (upgradeChecked.compareAndSet(
                    true,
                    false
                ) || info.isForced)
            ) {
                // While the activity is not resumed and a test is running, this loop polls every 3
                // s; it ends as soon as either condition is false, and the dialog is then shown on
                // the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    while (!isResumed) {
                        val fragment = findMainFragment()
                        if (fragment != null && fragment.isTestRunning()) {
                            delay(3000L)
                        } else {
                            break
                        }
                    }
                    launch(Dispatchers.Main) {
                        val dialog = UpdateDialogFragment.newInstance(info)
                        dialog.show(supportFragmentManager, UpdateDialogFragment.TAG)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val fragment = findMainFragment()
            if (fragment != null && fragment.isTestRunning()) {
                // In test type 1 (connecting) a running test swallows Back entirely, with no cancel dialog.
                if (fragment.getTestType() == 1) {
                    return
                }
                // remainTimeMillis is -1 when no fragment is found; choosing quit stops the test
                // through whatever fragment is current at that moment.
                val dialog = CancelTestDialogFragment(
                    onQuit = {
                        findMainFragment()?.stopTest(true)
                    },
                    remainTimeMillis = findMainFragment()?.getTimeoutMillis() ?: -1L
                )
                dialog.show(supportFragmentManager, CancelTestDialogFragment.TAG)
            } else {
                // This reads the cached mainFragment rather than findMainFragment, so a null cache
                // skips the collapse; an expanded panel is collapsed before the task moves back.
                val bottomDrag = mainFragment?.getBinding()?.bottomDrag
                val expanded = bottomDrag?.isExpanded() ?: false
                if (expanded) {
                    bottomDrag?.collapse()
                }
                // Sends the task to the background instead of finishing the activity; only if that
                // call throws does the default Back handling run.
                val result = runCatching {
                    moveTaskToBack(true)
                }
                if (result.isFailure) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        setupStatusBar()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SVGAParser.shareParser().init(this)
        AnalyticsReporter.reportNetworkState()

        // When the activity is recreated, super.onCreate has already restored the fragment, so the
        // tag lookup finds it and no second one is added.
        mainFragment = findMainFragment() ?: SpeedTestFragment.createInstance()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.dd, mainFragment!!, SpeedTestFragment::class.java.simpleName)
                .commit()
        }
        initDrawer()
        observeData()

        try {
            // Registration errors are only printed; onDestroy tolerates a receiver that was never
            // registered.
            registerReceiver(reasonReceiver, IntentFilter(LongEncoder.encodeLong(4534224530042186754L)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        val startExtra =
            intent.getIntExtra(LongEncoder.encodeLong(4534224023236045826L), 0)
        // Only 2222 starts a test, by clicking the start view as a user would; a missing extra
        // reads as 0 and does nothing.
        if (startExtra == 2222) {
            findMainFragment()?.getBinding()?.startView?.callOnClick()
            AnalyticsReporter.reportNamedEvent(LongEncoder.encodeLong(4534224001761209346L))
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registered in onCreate; a failed registration leaves nothing to unregister.
        runCatching { unregisterReceiver(reasonReceiver) }
    }
}
