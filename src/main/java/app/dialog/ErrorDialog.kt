/*
 * Shows an error notice as a dialog fragment that closes when one view is tapped. The layout is
 * inflated into the binding in onCreateView, the close listener is attached in onViewCreated, the
 * window is sized and dimmed in onStart, and the binding is cleared in onDestroyView. The show
 * method sets two private DialogFragment flags by reflection, then adds the fragment itself
 * through a transaction.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ThreeTextBinding
import mobi.freeapp.internet.speed.test.R

class ErrorDialog : BaseDialogFragment() {

    companion object {
        val TAG = ErrorDialog::class.java.simpleName!!
    }

    /**
     * Non-null only from onCreateView until onDestroyView, so the safe calls elsewhere do nothing
     * outside that span.
     */
    private var binding: ThreeTextBinding? = null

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
        binding = ThreeTextBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Marks the dialog as shown, then adds it to the manager in a new transaction
    override fun show(manager: FragmentManager, tag: String?) {
        // A missing or inaccessible field only prints a stack trace, and the transaction below
        // still runs.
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
        // This commit is allowed even after the host has saved its state, so show does not throw
        // then, but the add can be lost if state is restored.
        ft.commitAllowingStateLoss()
    }
}
