/*
 * Yields the host activity's ViewModelStore on each call, so view models kept there live with the
 * activity.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
