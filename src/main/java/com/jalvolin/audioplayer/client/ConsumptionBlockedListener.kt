package com.jalvolin.audioplayer.client

import com.jalvolin.domainmodels.ProgressStopReason

/** Told why consumption reporting was blocked, so the player can stop. */
typealias ConsumptionBlockedListener = (ProgressStopReason) -> Unit
