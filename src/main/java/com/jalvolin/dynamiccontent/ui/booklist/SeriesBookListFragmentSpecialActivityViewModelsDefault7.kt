package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment

class `SeriesBookListFragment$special$$inlined$activityViewModels$default$7`(
    val fragment: Fragment,
) : Function0<Any> {
    /**
     * The activity's store keeps the view model beyond this fragment's lifetime.
     */
    override fun invoke(): Any = fragment.requireActivity().viewModelStore
}
