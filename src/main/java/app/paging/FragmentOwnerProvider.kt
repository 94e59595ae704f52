/*
 * Maps an index to a view-model source for the fragment: its activity's creation extras, factory
 * or store, or the fragment itself.
 */
package app.paging

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment,
    private val index: Int
) {
    operator fun invoke(): Any {
        return when (index) {
            // requireActivity throws if the fragment is not attached to an activity, so invoke
            // only while attached.
            0,4,7,10,13,17,22,25,28 -> fragment.requireActivity().defaultViewModelCreationExtras
            1,5,8,11,14,18,23,26 -> fragment.requireActivity().defaultViewModelProviderFactory
            2,15,19,20 -> fragment
            3,6,9,12,16,21,24,27 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
