package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment

class `SeriesBookListFragment$special$$inlined$activityViewModels$default$9`(
    val fragment: Fragment,
) : Function0<Any> {
    /**
     * The activity factory here makes this view model shared with the activity.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
