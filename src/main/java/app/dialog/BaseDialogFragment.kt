/*
 * Base for the app's dialogs. In onCreate it gets a ViewModelFactory from ServiceLocator. It
 * clears the window background so the layout draws its own, and routes the dialog's dismiss
 * callback to the fragment's onDismiss. That listener is set when the view is created and removed
 * when the view is destroyed, so the dialog stops calling into the fragment after that.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.di.ServiceLocator
import app.viewmodel.ViewModelFactory

open class BaseDialogFragment : DialogFragment() {
    /**
     * Null until onCreate runs, so getViewModelFactory returns null before then.
     */
    private var viewModelFactory: ViewModelFactory? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setOnDismissListener { onDismiss(it) }
    }

    fun getViewModelFactory(): ViewModelFactory? = viewModelFactory
    fun setViewModelFactory(viewModelFactory: ViewModelFactory) {
        this.viewModelFactory = viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setViewModelFactory(
            ServiceLocator.provideViewModelFactory(requireActivity().application)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.setOnDismissListener(null)
    }
}
