/*
 * Keeps an activity's coroutines running only while it is resumed. The scope's context is the
 * activity's lifecycleScope context plus a child Job that can be swapped, so its coroutines also
 * end when the activity's own scope does. The scope must be registered as a lifecycle observer to
 * react to events.
 */
package com.jalvolin.android.alerts.blockversion

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class CancelOnPauseLifecycleScope(
    val activity: AppCompatActivity,
) : CoroutineScope, LifecycleEventObserver {

    private var job: Job = Job(activity.lifecycleScope.coroutineContext[Job])

    override val coroutineContext: CoroutineContext
        get() = activity.lifecycleScope.coroutineContext + job

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The source's lifecycle must be a LifecycleRegistry for this cast. Any state below
        // RESUMED, such as after a pause, cancels the scope.
        if ((source.lifecycle as LifecycleRegistry).currentState < Lifecycle.State.RESUMED) {
            // The added child job replaces the Job element, so only this scope's job is cancelled
            // and the activity's lifecycleScope keeps running.
            coroutineContext.cancel()
        } else if (!job.isActive) {
            // A cancelled Job cannot be reused, so resuming creates a fresh child, and later
            // launches run on it.
            job = Job(activity.lifecycleScope.coroutineContext[Job])
        }
    }
}
