/*
 * A dialog fragment that shows a rating view and acts on the user's choice: five stars opens the
 * app's Google Play page, while any other rating opens a feedback dialog. Either way it then
 * reports the choice, stores a rated version and closes. onCreateView stores the binding that
 * onViewCreated later reads to wire the listeners. onStart sizes the window and blocks cancelling.
 * The companion helpers can open the store page without a fragment instance.
 */
package app.rateus

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsReporter
import app.binding.ResultViewBinding
import app.dialog.BaseDialogFragment
import app.dialog.FeedbackDialog
import com.soldanix.speed.data.SpeedSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.freeapp.internet.speed.test.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * source is sent to analytics as a string once the view is created.
 */
class RateUsFragment(private val source: Int): BaseDialogFragment() {
    companion object {
        private val TAG = RateUsFragment::class.java.simpleName
        fun getTag() = TAG
        fun newInstance(source: Int) = RateUsFragment(source)
        fun openPlayStore(context: Context) {
            val packageName = context.packageName
            // The toast runs only when a Play Store activity is found, just before it starts; if
            // none is found, nothing is shown and the false result is ignored.
            launchMarketIntent(context, packageName) {
                Toast.makeText(context, context.getString(R.string.dc), Toast.LENGTH_LONG).show()
            }
        }
        // Opens the store page only through Google Play; returns false if it cannot handle the intent
        fun launchMarketIntent(context: Context, packageName: String, before: () -> Unit):Boolean {
            val url = "market://details?id=$packageName"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val packageManager = context.packageManager
            val list = packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in list) {
                val packageInfo = resolveInfo.activityInfo
                if (packageInfo.applicationInfo.packageName == "com.android.vending") {
                    before()
                    intent.component = ComponentName(packageInfo.applicationInfo.packageName, packageInfo.name)
                    context.startActivity(intent)
                    return true
                }
            }
            return false
        }
    }
    private var binding: ResultViewBinding? = null
    private val shown = AtomicBoolean(false)
    /**
     * The framework recreates fragments through this constructor, so a recreated dialog reports
     * source 1.
     */
    constructor():this(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener captures job, so each new rating cancels the pending one. For example,
        // rating 3 and then 5 within 300 ms only opens the store.
        var job: Job? = null
        binding?.ratingView?.setRatingListener { rating->
            job?.cancel()
            job =
                viewLifecycleOwner.lifecycleScope.launch {
                    // A rating of 0 acts at once. Higher ratings wait 300 ms first; the wait ends
                    // with the dialog's view, so a closed dialog neither opens anything nor
                    // dismisses again.
                    if(rating > 0) delay(300)
                    if (rating == 5) {
                        if(activity != null) openPlayStore(requireContext())
                    } else {
                        if(context != null) {
                            FeedbackDialog().show(requireActivity().supportFragmentManager, FeedbackDialog.TAG)
                        }
                    }
                    // "1" means five stars; any other rating, including 0, reports "2".
                    AnalyticsReporter.reportCount(if (rating == 5) "1" else "2")
                    SpeedSettings.instance.ratedVersion = 3633
                    dismiss()
                }
        }
        // Closing through the icon skips the analytics report and leaves ratedVersion unchanged.
        binding?.icon?.setOnClickListener {
            dismiss()
        }

        AnalyticsReporter.reportSource(source.toString())
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so this is where its width is set from dialog_width; the
        // height wraps the content.
        dialog?.window?.setLayout(requireContext().resources.getDimension(R.dimen.dialog_width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setDimAmount(0.8f)
        // Back presses and outside touches no longer close the dialog, so it closes only through a
        // rating or the icon.
        dialog?.setCancelable(false)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be set here, because onViewCreated reads it to attach the listeners.
        ResultViewBinding.inflate(layoutInflater, container, false).run {
            binding = this
            return this.root
        }
    }
}
