package com.jalvolin.compose_ui.extensions

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Calls onResume each time the lifecycle owner of the composition resumes, for example to track a
 * screen view.
 */
@Composable
fun OnResume(onResume: () -> Unit) = LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onResume)
