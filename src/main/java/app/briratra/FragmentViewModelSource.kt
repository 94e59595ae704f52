/*
 * Returns one piece of view-model lookup by kind: the host activity's store, its default creation
 * extras, its default factory, or the fragment itself. Unlisted kinds return the store, and
 * requireActivity throws once the fragment is detached.
 */
package app.briratra

import androidx.fragment.app.Fragment

class FragmentViewModelSource(private val fragment: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0, 4, 7, 11, 14, 19, 23, 26 -> {
                fragment.requireActivity().viewModelStore
            }
            1, 5, 8, 12, 15, 20, 24, 27 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2, 6, 9, 13, 16, 21, 25, 28 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            3, 10, 17, 18, 22 -> {
                fragment
            }
            else -> {
                fragment.requireActivity().viewModelStore
            }
        }
    }
}
