package app.speed.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal fun Fragment.FragmentViewModelStoreLambda(): ViewModelStore {
    // Activity-scoped store: view models outlive this fragment and are shared with siblings.
    return requireActivity().viewModelStore
}
