/*
 * Like ActivityViewModelStoreProvider: each call resolves the host activity's ViewModelStore at
 * that moment, not at construction.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider2(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
