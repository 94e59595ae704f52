/*
 * Only carries the injected Tracker to the player header; it keeps no state and has no methods.
 */
package com.jalvolin.audioplayer.ui.fullscreen.header

import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PlayerHeaderViewModel
    @Inject
    constructor(
        val tracker: Tracker,
    ) : ViewModel()
