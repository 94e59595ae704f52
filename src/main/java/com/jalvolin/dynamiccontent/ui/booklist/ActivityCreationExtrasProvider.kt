/*
 * Yields the host activity's default ViewModel creation extras on each call; requireActivity
 * throws if the fragment is detached.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
