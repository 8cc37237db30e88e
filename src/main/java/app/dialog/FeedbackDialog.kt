package app.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsReporter
import app.binding.ItemRowBinding
import mobi.freeapp.internet.speed.test.R

class FeedbackDialog : BaseDialogFragment() {

    companion object {
        val TAG = FeedbackDialog::class.java.simpleName!!
    }

    private var binding: ItemRowBinding? = null

    private fun onDontShowAgainClick(it: View) {
        // This path reports false and the send path reports true. Both then call dismiss.
        AnalyticsReporter.reportFlag(false)
        dismiss()
    }

    private fun onSendFeedbackClick(it: View) {
        val uriText = "mailto:support@app.example"

        val uri = Uri.parse(uriText)

        // ACTION_SENDTO with a mailto URI is offered only to apps that handle mail addresses.
        val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
        // NEW_TASK lets the mail app start in its own task.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Speed Test issues")
        // A chooser is shown on every send instead of a remembered default app. If this call
        // throws, the report and dismiss below are skipped.
        startActivity(Intent.createChooser(sendIntent, "Choose Email Client"))
        AnalyticsReporter.reportFlag(true)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.valueText?.setOnClickListener { onDontShowAgainClick(it) }
        binding?.subtitleText?.setOnClickListener { onSendFeedbackClick(it) }
    }

    // Sizes the dialog window, dims what lies behind it and makes it non-cancelable
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(requireContext().resources.getDimension(R.dimen.dialog_width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setDimAmount(0.8f)
        // Because the dialog can't be cancelled, back presses and outside taps do nothing. The two
        // buttons are the only way out.
        dialog?.setCancelable(false)
    }

    // Releases the view binding
    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemRowBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Marks the dialog as shown, then adds it to the manager in a new transaction
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Using reflection to get access to the 'private' members
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissedField.isAccessible = true
            shownByMeField.isAccessible = true

            dismissedField.setBoolean(this, false)
            shownByMeField.setBoolean(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
