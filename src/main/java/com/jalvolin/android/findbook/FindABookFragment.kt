/*
 * Internal fragment whose view comes from r, with content that renders FindABookScreen backed by a
 * view model scoped to this fragment.
 */
package com.jalvolin.android.findbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.r
import dagger.hilt.android.AndroidEntryPoint
import features.FindABookViewModel

@AndroidEntryPoint
internal class FindABookFragment : Hilt_FindABookFragment() {
    /**
     * Created lazily on first access and kept across configuration changes for as long as this
     * fragment lives.
     */
    private val findABookViewModel by viewModels<FindABookViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        r(this) {
            FindABookScreen(viewModel = findABookViewModel)
        }
}
