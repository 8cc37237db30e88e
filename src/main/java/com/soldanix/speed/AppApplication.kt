/*
 * Sets up process-wide state at startup and tracks whether the app is in the foreground. onCreate
 * gives SpeedSettings its context, opens MMKV storage, records the first network state and
 * registers a network callback. Process lifecycle events mark foreground start and stop and report
 * time spent. Per-activity start events record the current screen, ask for a rating on a pending
 * first start, and reset the countdown when the app returns from the background. The companion
 * object holds the LiveData and flags that screens share.
 */
package com.soldanix.speed

import androidx.multidex.MultiDex
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.tencent.mmkv.MMKV
import com.soldanix.speed.activity.AgreementActivity
import com.soldanix.speed.activity.BaseActivity
import com.soldanix.speed.data.SpeedSettings
import com.soldanix.speed.history.HistoryActivity
import com.soldanix.speed.ui.MainActivity
import app.analytics.AnalyticsReporter
import app.model.ConnectionInfo
import app.model.TestServer
import app.device.NetworkStateHelper
import com.getkeepsafe.relinker.ReLinker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AppApplication : Application(), LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Flipped by the process ON_START and ON_STOP events. onActivityStarted reads it to tell a
     * return from the background from a move between screens.
     */
    private var isForeground = false
    /**
     * Simple class name of the activity started most recently. It goes into the ON_STOP report, so
     * it names the screen the app left from.
     */
    private var currentActivityName: String? = null
    /**
     * Starts at 0 and is set to SpeedSettings.countdownValue each time a qualifying activity
     * starts after the app was in the background.
     */
    private var countdown = AtomicInteger(0)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so anything MultiDex sets up is ready before the code below.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate, before storage and network setup.
        SpeedSettings.instance.appContext = this
        // MMKV stores its data under filesDir/mmkv, and its native library is loaded through
        // ReLinker.
        MMKV.initialize(this, "${this.filesDir.absolutePath}/mmkv", object : MMKV.LibLoader {
            override fun loadLibrary(libName: String?) {
                ReLinker.loadLibrary(this@AppApplication, libName)
            }
        })
        // The process observer gets one ON_START and ON_STOP for the app as a whole, while the
        // activity callbacks fire for each screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)
        // 初始化 networkAvailable 状态
        networkAvailable.value = NetworkStateHelper.isNetworkAvailable(this)
        // 注册网络回调
        NetworkStateHelper.registerCallback()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                isForeground = true
                // Start of the foreground session. If ON_START is at 10000 ms and ON_STOP at 25000
                // ms, the report below carries 15000.
                lastForegroundTime = System.currentTimeMillis()
                NetworkStateHelper.onNetworkChanged(this) // 应用回到前台时更新网络状态
            }

            Lifecycle.Event.ON_STOP -> {
                // Reset so that the next started activity counts as a return from the background.
                isForeground = false
                // The duration is reported only when enabled is false.
                if (SpeedSettings.instance.enabled == false) {
                    AnalyticsReporter.reportActionTime(
                        System.currentTimeMillis() - lastForegroundTime,
                        pageType,
                        currentActivityName
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Shared app-wide state. Its LiveData values are set with .value, which must happen on the
     * main thread. firstStartPending starts false, so the first-start branch in onActivityStarted
     * runs only after it has been set to true.
     */
    companion object {
        val selectedServer = MutableLiveData<TestServer?>()
        val connectionInfo = MutableLiveData<ConnectionInfo?>()
        val rateTrigger = MutableLiveData<Int>()
        val configLoaded = MutableLiveData<Boolean>()
        var lastForegroundTime = 0L
        var pageType = 0
        val networkAvailable = MutableLiveData<Boolean>()
        var reason = 0
        var firstStartPending = AtomicBoolean(false)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 不使用，但必须实现
    }

    override fun onActivityStarted(currentActivity: Activity) {
        currentActivityName = currentActivity.javaClass.simpleName
        //第一次进入
        if (firstStartPending.get() && 3633 > SpeedSettings.instance.ratedVersion) {
            // MainActivity is signalled through the shared rateTrigger with value 2, and
            // HistoryActivity through its own view model. Other activities get nothing, yet the
            // pending flag is still cleared below.
            if (currentActivity is MainActivity) {
                rateTrigger.value = 2
            } else if (currentActivity is HistoryActivity) {
                currentActivity.viewModel.rateUsLiveData.value = true
            }
        }
        // If the flag is true, compareAndSet clears it and the foreground reset is skipped for
        // this start. If the flag is already false, the reset check runs. The !isForeground test
        // only passes if this callback runs before the process ON_START handler sets isForeground.
        if (!firstStartPending.compareAndSet(true, false)) {
            // 应用回到前台时的逻辑
            if (!isForeground && currentActivity is BaseActivity && currentActivity !is AgreementActivity) {
                // 检查 MainActivity 的 shouldExitOnBack
                val shouldExit =
                    if (currentActivity is MainActivity) currentActivity.shouldExitOnBack() else true
                // A BaseActivity other than MainActivity always resets the countdown, while
                // MainActivity resets it only when shouldExitOnBack returns true.
                // AgreementActivity and activities that are not BaseActivity never reach this
                // point.
                if (shouldExit) {
                    // 回到前台时重置计数
                    countdown.set(SpeedSettings.instance.countdownValue)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // 不使用，但必须实现
    }

    override fun onActivityResumed(activity: Activity) {
        // 不使用，但必须实现
    }

    override fun onActivityPaused(activity: Activity) {
        // 不使用，但必须实现
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 不使用，但必须实现
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 不使用，但必须实现
    }
}
