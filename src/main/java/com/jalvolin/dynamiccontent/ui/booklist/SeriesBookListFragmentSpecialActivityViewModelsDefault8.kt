package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment

class `SeriesBookListFragment$special$$inlined$activityViewModels$default$8`(
    val fragment: Fragment,
) : Function0<Any> {
    /**
     * Same activity extras; this must run while the fragment is attached.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelCreationExtras
}
