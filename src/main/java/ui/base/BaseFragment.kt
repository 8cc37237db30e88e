/*
 * Gives every subclass fragment a ViewModelFactory, fetched in onCreate from ServiceLocator with
 * the activity's application, ready for later lifecycle callbacks.
 */
package ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.ServiceLocator
import app.viewmodel.ViewModelFactory

open class BaseFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModelFactory =
            ServiceLocator.provideViewModelFactory(requireActivity().application)
    }
}
