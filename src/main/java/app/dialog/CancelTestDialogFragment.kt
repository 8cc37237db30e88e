/*
 * Shows a confirmation dialog with a countdown. Once the view exists, it wires two buttons and
 * starts a one-second ticker that writes the whole seconds left into secondaryText. The dialog
 * closes itself when time runs out. The running flag is shared by both button handlers and
 * onDestroyView, so at most one exit path reports analytics and cancels the timer. Only the
 * valueText button invokes onQuit.
 */
package app.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsReporter
import app.binding.TextListBinding
import com.soldanix.speed.ui.MainActivity
import mobi.freeapp.internet.speed.test.R
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicBoolean

// -100 marks an instance created without arguments, which closes itself right away
class CancelTestDialogFragment(
    private val remainTimeMillis: Long = -100L,
    private val onQuit: (() -> Unit)? = null
) : BaseDialogFragment() {
    companion object {
        val TAG = CancelTestDialogFragment::class.java.simpleName
        fun getTagName() = TAG
    }

    private var binding: TextListBinding? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true when the view is set up. Whichever handler first flips it to false with
     * compareAndSet is the only one that reports and cancels. A button click followed by
     * onDestroyView therefore reports once.
     */
    private val running = AtomicBoolean(false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (remainTimeMillis == -100L || onQuit == null)
            dismiss()

        running.set(true)
        // Reports type 2 and closes without calling onQuit.
        binding?.subtitleText?.setOnClickListener {
            running.compareAndSet(true, false)
            AnalyticsReporter.reportType(2)
            countDownTimer?.cancel()
            dismiss()
        }
        // Reports type 1, closes, then invokes onQuit. The flag is cleared first, so the later
        // onDestroyView does not also report type 3.
        binding?.valueText?.setOnClickListener {
            running.compareAndSet(true, false)
            AnalyticsReporter.reportType(1)
            countDownTimer?.cancel()
            dismiss()
            onQuit?.invoke()
        }

        // The duration is remainTimeMillis adjusted by the cases in startTimer.
        startTimer(remainTimeMillis)

        AnalyticsReporter.reportNamedEvent("StopPop_View")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            resources.getDimension(R.dimen.dialog_width).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setDimAmount(0.8f)

        // A back press or an outside touch cancels the dialog. That path reaches onDestroyView
        // with running still true and is reported as type 3.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Ticks every 1000 ms and reads the fragment's binding and activity on each tick.
     */
    private class CountDownTicker(
        millisInFuture: Long,
        private val fragment: CancelTestDialogFragment,
        private val format: DecimalFormat,
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            // The countdown may end while the app is in the background, after state was saved.
            fragment.dismissAllowingStateLoss()
        }

        override fun onTick(millisUntilFinished: Long) {
            fragment.binding?.let {
                // Integer division drops the remainder: 7400 ms becomes 7, shown as "07".
                it.secondaryText.text = format.format(millisUntilFinished / 1000)
            }
            // When the host MainActivity returns true from shouldExitOnBack, onFinish is run early
            // and the dialog closes at once.
            if ((fragment.activity as? MainActivity)?.shouldExitOnBack() == true)
                onFinish()
        }
    }

    fun startTimer(reminTimeMillis: Long) {
        // -1 gives 15000 ms, any other zero or negative value gives 2000 ms, and a positive value
        // such as 7000 is used as is.
        val millis: Long = when {
            reminTimeMillis == -1L -> 15000
            reminTimeMillis <= 0L -> 2000
            else -> reminTimeMillis
        }

        val format = DecimalFormat("00")
        val timer = CountDownTicker(millis, this, format)
        timer.start()
        // Kept so the button handlers and onDestroyView can cancel it.
        countDownTimer = timer
        return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container without attaching. The binding is cleared in
        // onDestroyView, so ticks after that write nothing.
        val view = TextListBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Still true only when no button was pressed, as after a timeout, a cancel or a back
        // press. It then reports type 3 and stops the ticker.
        if (running.compareAndSet(true, false)) {
            AnalyticsReporter.reportType(3)
            countDownTimer?.cancel()
        }
        binding = null
    }

    // Marks the dialog as shown through reflection before adding it with a plain transaction
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Sets DialogFragment's private flags so this instance counts as shown and not
            // dismissed. If a field is missing or inaccessible, the error is printed and the
            // dialog is added anyway.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            shown.isAccessible = true
            dismissed.setBoolean(this, false)
            shown.setBoolean(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // A plain commit throws IllegalStateException if the manager has already saved its state.
        ft.commit()
    }
}
