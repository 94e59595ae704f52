/*
 * Hilt-injected ViewModel that exposes HintsRepository publicly so its users can query and update
 * hints directly.
 */
package com.jalvolin.audioplayer.ui

import androidx.lifecycle.ViewModel
import com.jalvolin.hints.repository.HintsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FullScreenPlayerOnboardingViewModel @Inject constructor(
    val hintsRepository: HintsRepository
) : ViewModel()
