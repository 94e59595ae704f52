/*
 * Checks for takedowns when the fragment is first created and removes the fragment itself from its
 * parent when the view model emits a takedown event.
 */
package com.jalvolin.android.takedowns

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import util.observeWithLifecycle
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TakedownFragment : Hilt_TakedownFragment() {

    private val viewModel: TakedownViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation from saved state, nothing is started, so the check and the observer are
        // set up only on first creation.
        if (savedInstanceState != null) {
            return
        }

        lifecycleScope.launch { viewModel.checkTakedowns() }
        viewModel.takedownEvents.observeWithLifecycle(this) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved,
            // where commit would throw.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
