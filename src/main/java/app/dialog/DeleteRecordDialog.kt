package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ItemDetailBinding
import mobi.freeapp.internet.speed.test.R

class DeleteRecordDialog(private val onDelete: (() -> Unit)?) : BaseDialogFragment() {

    companion object {
        val TAG = DeleteRecordDialog::class.java.simpleName!!
    }

    private var binding: ItemDetailBinding? = null

    /**
     * The framework recreates fragments through the no-argument constructor, so after a restore
     * onDelete is null and the callback is lost.
     */
    constructor() : this(null)

    private fun onCancelClick(it: View) {
        dismiss()
    }

    private fun onDeleteClick(it: View) {
        // A null callback is skipped; dismiss still runs afterwards.
        onDelete?.invoke()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no callback the delete button would do nothing, so dismiss is called right away.
        if (onDelete == null) {
            dismiss()
        }
        binding?.valueText?.setOnClickListener { onCancelClick(it) }
        binding?.subtitleText?.setOnClickListener { onDeleteClick(it) }
    }

    // Sizes the dialog window and dims what lies behind it
    override fun onStart() {
        super.onStart()
        // getDimension returns pixels as a float and toInt truncates, so 300.75 becomes 300; the
        // height follows the content.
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
        binding = ItemDetailBinding.inflate(inflater, container, false)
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
