package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment

class `SeriesBookListFragment$special$$inlined$activityViewModels$default$5`(
    val fragment: Fragment,
) : Function0<Any> {
    /**
     * Extras come from the host activity; requireActivity throws when the fragment is detached.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelCreationExtras
}
