/*
 * Asks the user to confirm clearing history: subtitleText confirms and valueText just closes.
 * Confirming needs the HistoryViewModel passed to the constructor; without it, the dialog closes
 * as soon as its view is created. Before clearHistory is called, the host HistoryActivity's
 * coordinatorLayout is made visible and its backImage stops taking clicks. Each dismiss call here
 * uses dismissAllowingStateLoss.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ItemSummaryBinding
import app.history2.HistoryViewModel
import com.soldanix.speed.history.HistoryActivity
import mobi.freeapp.internet.speed.test.R

class DeleteDialogFragment(private val historyViewModel: HistoryViewModel? = null) :
    BaseDialogFragment() {
    companion object {
        val TAG = DeleteDialogFragment::class.java.simpleName

        fun getTagName() = TAG
    }

    private var binding: ItemSummaryBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis dismisses only when historyViewModel is null, and the setup below still runs.
        historyViewModel ?: dismissAllowingStateLoss()

        // Closes without touching history.
        binding?.valueText?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.subtitleText?.setOnClickListener {
            historyViewModel?.let {
                // as? yields null when the host is not a HistoryActivity, so the UI changes are
                // skipped but clearHistory still runs.
                val act = (activity as? HistoryActivity)
                // Shows the coordinator layout and disables the back image before clearHistory runs.
                if (act?.binding?.coordinatorLayout?.visibility != View.VISIBLE) {
                    act?.binding?.coordinatorLayout?.visibility = View.VISIBLE
                }
                // Nothing in this class makes backImage clickable again.
                act?.binding?.backImage?.isClickable = false
                historyViewModel.clearHistory()
            }
            // Runs whether or not historyViewModel is null, so this button always closes the
            // dialog.
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            resources.getDimension(R.dimen.dialog_width).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Cancel settings are left at their defaults, unlike the countdown dialog, which sets them
        // explicitly.
        dialog?.window?.setDimAmount(0.8f)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding only once the fragment itself is destroyed.
        binding?.let { binding = null }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout root's size attributes are ignored and the window
        // size set in onStart governs.
        val view = ItemSummaryBinding.inflate(inflater)
        binding = view
        return view.root
    }

    // Marks the dialog as shown through reflection before adding it with a plain transaction
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Sets DialogFragment's private flags so this instance counts as shown and not
            // dismissed. On a reflection error, the trace is printed and the dialog is still
            // added.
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
