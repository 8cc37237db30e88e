/*
 * Covers the screens reached from the main one: settings, the server list, rating and feedback,
 * the agreement's links and web page, and the cancel, error and time-out dialogs. Dialogs attach
 * and detach on later looper turns, so dialogView waits until a tagged fragment has a view and
 * closed waits until it is gone. Screens are opened by firing menu actions or clicks, then
 * starting the intent captured from the activity's shadow through AppHarness. AppHarness.finish
 * tears them down after each test.
 */
package com.soldanix.speed.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.codec.LongEncoder
import app.di.ServiceLocator
import app.dialog.CancelTestDialogFragment
import app.dialog.ErrorDialog
import app.dialog.FeedbackDialog
import app.dialog.TimeOutDialog
import app.rateus.RateUsFragment
import app.server.ServerSpeedTester
import app.speed.ui.SpeedTestFragment
import com.soldanix.speed.AppHarness
import com.soldanix.speed.AppHarness.waitUntil
import com.soldanix.speed.activity.WebActivity
import com.soldanix.speed.data.SpeedSettings
import mobi.freeapp.internet.speed.test.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @After
    fun finish() = AppHarness.finish()

    private fun main(): MainActivity {
        val main = AppHarness.launch() as MainActivity
        waitUntil { SpeedTestFragment.getCurrentServerId() > 0 }
        return main
    }

    private fun FragmentActivity.dialogView(tag: String): View {
        waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun FragmentActivity.closed(tag: String) = waitUntil { supportFragmentManager.findFragmentByTag(tag) == null }

    @Test
    fun theSettingsSwitchFlipsTheStoredFlag() {
        val main = main()
        main.binding.navigationView.menu.performIdentifierAction(R.id.action_settings1, 0)
        val settings = AppHarness.start(shadowOf(main).nextStartedActivity)
        // The flag is true before the first click.
        assertEquals(true, SpeedSettings.instance.notificationEnabled)
        val switch = settings.findViewById<View>(R.id.gp)
        switch.performClick()
        // A new SpeedSettings reads the stored value, so the check covers the write, not only the
        // screen; each click flips the flag.
        assertEquals(false, SpeedSettings().notificationEnabled)
        assertTrue(!switch.isSelected)
        switch.performClick()
        assertEquals(true, SpeedSettings().notificationEnabled)
    }

    @Test
    fun theServerListRetriesAfterAFailureAndAPickChangesTheHeader() {
        val main = AppHarness.launch(apiUrl = "http://127.0.0.1:9/") as MainActivity
        // After the failed fetch the test waits for server id -3. It then drops the tester's
        // cached servers so the list screen has to fetch again.
        waitUntil { SpeedTestFragment.getCurrentServerId() == -3 }
        ServerSpeedTester.instance.serverInfos = null
        val header = main.findMainFragment()!!.getBinding()!!.headerPanel
        header.contentLayout.performClick()
        val list = AppHarness.start(shadowOf(main).nextStartedActivityForResult.intent)
        // The list screen's fetch fails as well, which makes f5 visible.
        waitUntil { list.findViewById<View>(R.id.f5).visibility == View.VISIBLE }

        // The API property now points at the harness server, and kr retries the fetch.
        System.setProperty(ServiceLocator.API_URL_PROPERTY, AppHarness.api.url)
        list.findViewById<View>(R.id.kr).performClick()
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.lh)
        // The row at position 1 must read "Far Net". Picking it sets server id 1, changes the
        // header title to "Far Net Linz" and finishes the list.
        waitUntil { rows.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Far Net", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.lg).text)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { header.titleText.text == "Far Net Linz" }
        assertEquals(1, SpeedTestFragment.getCurrentServerId())
        assertTrue(list.isFinishing)
    }

    @Test
    fun fiveStarsOpenTheStoreAndFewerOpenTheFeedbackEmail() {
        val main = main()
        val app = RuntimeEnvironment.getApplication()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registers a resolver entry for the market intent, so the rating screen finds a store app
        // and addresses it directly.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.android.vending"
                name = "Store"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
        })
        main.binding.navigationView.menu.performIdentifierAction(R.id.action_settings2, 0)
        // gw opens the store page for this package and the rating fragment closes.
        main.dialogView(RateUsFragment.getTag()).findViewById<View>(R.id.gw).performClick()
        var opened: Intent? = null
        waitUntil { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        assertEquals(store.data, opened!!.data)
        assertEquals("com.android.vending", opened!!.component!!.packageName)
        main.closed(RateUsFragment.getTag())

        main.binding.navigationView.menu.performIdentifierAction(R.id.action_settings2, 0)
        // gv leads to the feedback dialog, whose kw button starts a chooser around an
        // ACTION_SENDTO mailto intent.
        main.dialogView(RateUsFragment.getTag()).findViewById<View>(R.id.gv).performClick()
        main.dialogView(FeedbackDialog.TAG).findViewById<View>(R.id.kw).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        // A rating, then the screen closed within the 300 ms wait, crashes nothing.
        main.binding.navigationView.menu.performIdentifierAction(R.id.action_settings2, 0)
        main.dialogView(RateUsFragment.getTag()).findViewById<View>(R.id.gv).performClick()
        assertNull(AppHarness.uncaught {
            AppHarness.finish()
            // Idling 400 ms runs past the 300 ms wait after the screens are gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        })
    }

    @Test
    fun anAgreementLinkOpensItsPageAndAShareLinkThereOpensAChooser() {
        // A new user launched without accepting the agreement lands on the agreement screen.
        SpeedSettings.instance.newUser = true
        val agreement = AppHarness.launch(acceptAgreement = false)
        val text = agreement.findViewById<TextView>(R.id.c5)
        // The first clickable span in c5 opens WebActivity, with its URL in an extra under an
        // encoded key.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        spans.first().onClick(text)
        val open = shadowOf(agreement).nextStartedActivity
        assertEquals(WebActivity::class.java.name, open.component!!.className)
        val url = open.getStringExtra(LongEncoder.encodeLong(4534253959158098946L))!!

        val page = AppHarness.start(open)
        val web = findWebView(page.window.decorView)
        // The page's web view must load exactly that URL.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // A URL made of an encoded prefix plus "/x" is intercepted by the page's WebViewClient and
        // starts a chooser.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, LongEncoder.encodeLong(4534253774474505218L) + "/x")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).nextStartedActivity.action)
    }

    /**
     * Searches depth first. runCatching drops the error from a branch without a web view, and
     * firstNotNullOf throws if no child has one, so a group with no match fails in turn.
     */
    private fun findWebView(view: View): WebView = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }
        else -> error("no web view")
    }

    @Test
    fun theCancelDialogCountsDownAndContinuesAndTheErrorAndTimeOutDialogsClose() {
        val main = main()
        val fragment = main.findMainFragment()!!
        fragment.getBinding()!!.startView.performClick()
        waitUntil { fragment.getTestType() >= 2 }
        // Back during a run opens the cancel dialog, whose l_ text counts down in two digits.
        main.onBackPressed()
        val cancel = main.dialogView(CancelTestDialogFragment.TAG)
        waitUntil { cancel.findViewById<TextView>(R.id.l_).text.matches(Regex("\\d\\d")) }
        // kw continues the test: the dialog closes and the run goes on until stopTest ends it.
        cancel.findViewById<View>(R.id.kw).performClick()
        main.closed(CancelTestDialogFragment.TAG)
        assertTrue(fragment.isTestRunning())
        fragment.stopTest()

        for (tag in listOf(ErrorDialog.TAG, TimeOutDialog.TAG)) {
            (if (tag == ErrorDialog.TAG) ErrorDialog() else TimeOutDialog()).show(main.supportFragmentManager, tag)
            main.dialogView(tag).findViewById<View>(R.id.jt).performClick()
            main.closed(tag)
        }

        // The countdown ends while the app is in the background, after its state was saved.
        fragment.getBinding()!!.startView.performClick()
        waitUntil { fragment.getTestType() >= 2 }
        main.onBackPressed()
        main.dialogView(CancelTestDialogFragment.TAG)
        // The activity goes to the background with its state saved, then 21 s of looper time let
        // the countdown end. The dialog must then be gone.
        AppHarness.background(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(null, main.supportFragmentManager.findFragmentByTag(CancelTestDialogFragment.TAG))
    }
}
