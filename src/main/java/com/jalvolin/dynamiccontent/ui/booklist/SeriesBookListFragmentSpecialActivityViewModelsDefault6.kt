package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment

class `SeriesBookListFragment$special$$inlined$activityViewModels$default$6`(
    val fragment: Fragment,
) : Function0<Any> {
    /**
     * The activity's factory is used, so the view model is activity-scoped.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
