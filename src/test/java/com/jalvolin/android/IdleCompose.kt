package com.jalvolin.android

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.shadows.ShadowLooper

/**
 * Runs pending Compose work on the main looper. Robolectric clears the main looper after each test,
 * which can drop the message that Compose's main-thread dispatcher waits for; its "scheduled" flags
 * then stay set and no later test's composition recomposes. The flags are cleared and a dispatch
 * posted again before the looper is idled. The cleared dispatcher also runs what earlier tests left
 * in it: behind a screen with an endless animation (My Home) the idle never ends, so such a test
 * waits on its view model instead.
 */
fun idleCompose() {
    for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }
    Snapshot.sendApplyNotifications()
    ShadowLooper.idleMainLooper()
}
