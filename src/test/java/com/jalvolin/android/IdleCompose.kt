package com.jalvolin.android

import androidx.compose.runtime.snapshots.Snapshot
import org.robolectric.shadows.ShadowLooper

/** Runs pending Compose work on the main looper: state written outside a composition is applied first. */
fun idleCompose() {
    Snapshot.sendApplyNotifications()
    ShadowLooper.idleMainLooper()
}
