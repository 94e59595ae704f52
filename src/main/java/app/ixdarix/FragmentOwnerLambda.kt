/*
 * Returns one object on each call, chosen by a fixed selector: the host activity's default
 * creation extras, its default view-model factory, its view-model store, or the fragment itself.
 * Several selector values map to the same kind of result, and any value not listed, including
 * negatives, returns the fragment. The branches that use the activity read it only when invoked,
 * so the fragment must be attached at that moment.
 */
package app.ixdarix

import androidx.fragment.app.Fragment

/**
 * selector is fixed at construction, so each instance always returns the same kind of object; for
 * example, selector 12 yields creation extras and selector 20 yields the fragment.
 */
internal class FragmentOwnerLambda(
    val fragment: Fragment,
    val selector: Int,
) : Function0<Any?> {
    /**
     * requireActivity throws IllegalStateException when the fragment has no activity, so branches
     * 0, 1, 8 to 19 and 24 to 26 fail while the fragment is detached, and the branches that return
     * the fragment never throw.
     */
    override fun invoke(): Any? =
        when (selector) {
            0 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            1 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            2 -> {
                fragment
            }

            3 -> {
                fragment
            }

            4 -> {
                fragment
            }

            5 -> {
                fragment
            }

            6 -> {
                fragment
            }

            7 -> {
                fragment
            }

            8 -> {
                fragment.requireActivity().viewModelStore
            }

            9 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            10 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            11 -> {
                fragment.requireActivity().viewModelStore
            }

            12 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            13 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            14 -> {
                fragment.requireActivity().viewModelStore
            }

            15 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            16 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            17 -> {
                fragment.requireActivity().viewModelStore
            }

            18 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            19 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            20 -> {
                fragment
            }

            21 -> {
                fragment
            }

            22 -> {
                fragment
            }

            23 -> {
                fragment
            }

            24 -> {
                fragment.requireActivity().viewModelStore
            }

            25 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            26 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            27 -> {
                fragment
            }

            else -> {
                fragment
            }
        }
}
