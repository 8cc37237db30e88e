/*
 * Shows a timeout notice as a dialog fragment that closes when its noteText view is tapped. Its
 * lifecycle methods run in order: inflate the binding, attach the close listener, size and dim the
 * window to the dimension resource's width, then drop the binding when the view is destroyed. The
 * show method forces the base class's dismissed and shown flags through reflection before adding
 * the fragment in its own transaction.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.TextTripleBinding
import mobi.freeapp.internet.speed.test.R

class TimeOutDialog : BaseDialogFragment() {

    companion object {
        val TAG = TimeOutDialog::class.java.simpleName!!
    }

    /**
     * Holds the inflated layout only while the view exists; onCreateView's !! relies on it being
     * set just before.
     */
    private var binding: TextTripleBinding? = null

    private fun onCloseClick(it: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.noteText?.setOnClickListener { onCloseClick(it) }
    }

    // Sizes the dialog window and dims what lies behind it
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(requireContext().resources.getDimension(R.dimen.dialog_width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setDimAmount(0.8f)
    }

    // Releases the view binding
    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TextTripleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Marks the dialog as shown, then adds it to the manager in a new transaction
    override fun show(manager: FragmentManager, tag: String?) {
        // If reflection fails, only a stack trace is printed and the fragment is still added
        // below.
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
        // The state-loss-allowing commit lets show be called after the host saved state, though
        // the add may then be lost on recreation.
        ft.commitAllowingStateLoss()
    }
}
