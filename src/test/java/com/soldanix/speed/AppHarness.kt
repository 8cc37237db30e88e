package com.soldanix.speed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.di.ServiceLocator
import app.speed.ui.SpeedTestFragment
import com.soldanix.speed.ui.MainActivity
import mobi.freeapp.internet.speed.test.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import speedserver.ApiServer
import speedserver.SpeedTestServer
import java.time.Duration

/**
 * Does the host's part for a test or a start: runs the stub servers of stubs/ and points the API setting at them,
 * installs the manifest's provider, starts the launcher activity from the manifest and follows it to MainActivity.
 */
object AppHarness {
    val near: SpeedTestServer by lazy { SpeedTestServer().start() }
    val far: SpeedTestServer by lazy { SpeedTestServer(pingDelayMs = 300).start() }
    val api: ApiServer by lazy {
        ApiServer().start().apply {
            addServer(far, "1", "Far Net", "Linz", 120)
            addServer(near, "2", "Near Net", "Vienna", 10)
        }
    }

    /** Pumps the main looper, its clock in step with the real one, until condition holds. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Starts the app from its launcher and follows it to the activity it starts; acceptAgreement taps accept. */
    fun launch(acceptAgreement: Boolean = true, apiUrl: String = api.url): Activity {
        System.setProperty(ServiceLocator.API_URL_PROPERTY, apiUrl)
        // A new process starts with no server id; tests of one class share the JVM.
        SpeedTestFragment.setCurrentServerId(0)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        val launcher = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val accept = launcher.findViewById<View>(R.id.om)
        if (acceptAgreement && accept?.isShown == true) accept.performClick()
        val next = shadowOf(launcher).nextStartedActivity ?: return launcher
        return start(next)
    }

    private val started = mutableListOf<ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { started += it }.setup().get()

    /** Delivers intent to a started singleTask activity, as the system does. */
    fun newIntent(activity: Activity, intent: Intent) {
        started.first { it.get() === activity }.newIntent(intent)
    }

    /** Runs block and returns what it left uncaught on this thread, which crashes the app on a device. */
    fun uncaught(block: () -> Unit): Throwable? {
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        try { block() } finally { Thread.currentThread().uncaughtExceptionHandler = null }
        return crash
    }

    /** Recreates a started activity as a rotation does; its view models stay. */
    fun recreate(activity: Activity): Activity = started.first { it.get() === activity }.recreate().get()

    /** Sends activity to the background as the system does: paused, its state saved, stopped. */
    fun background(activity: Activity) {
        started.first { it.get() === activity }.pause().saveInstanceState(Bundle()).stop()
    }

    /** Destroys what was started, as the system would at the end of a run. */
    fun finish() {
        started.forEach { (it.get() as? MainActivity)?.findMainFragment()?.stopTest() }
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }
}
