/*
 * Returns, for a kind fixed at construction, either the fragment itself or one of its host
 * activity's view model store, default creation extras or default provider factory. Kinds 0, 1, 5,
 * 9, 25 and 26 give the fragment; the other kinds from 2 to 28 cycle store, extras, factory, and
 * any other value, negatives included, gives the factory.
 */
package app.dispatch

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself or its activity's view model store, creation extras or factory,
 * depending on [kind].
 */
class FragmentStoreProducer(
    private val fragment: Fragment,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The activity is looked up on every call and nothing is cached, so those kinds throw if the
     * fragment is not attached when invoked.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment
            1 -> fragment
            // Example: kind 2 returns the activity's store, so view models obtained through it are
            // shared with the activity and its other fragments, not scoped to this fragment.
            2 -> fragment.requireActivity().viewModelStore
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelProviderFactory
            5 -> fragment
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelProviderFactory
            9 -> fragment
            10 -> fragment.requireActivity().viewModelStore
            11 -> fragment.requireActivity().defaultViewModelCreationExtras
            12 -> fragment.requireActivity().defaultViewModelProviderFactory
            13 -> fragment.requireActivity().viewModelStore
            14 -> fragment.requireActivity().defaultViewModelCreationExtras
            15 -> fragment.requireActivity().defaultViewModelProviderFactory
            16 -> fragment.requireActivity().viewModelStore
            17 -> fragment.requireActivity().defaultViewModelCreationExtras
            18 -> fragment.requireActivity().defaultViewModelProviderFactory
            19 -> fragment.requireActivity().viewModelStore
            20 -> fragment.requireActivity().defaultViewModelCreationExtras
            21 -> fragment.requireActivity().defaultViewModelProviderFactory
            22 -> fragment.requireActivity().viewModelStore
            23 -> fragment.requireActivity().defaultViewModelCreationExtras
            24 -> fragment.requireActivity().defaultViewModelProviderFactory
            25 -> fragment
            26 -> fragment
            27 -> fragment.requireActivity().viewModelStore
            28 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
