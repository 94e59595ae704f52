/*
 * Gives a list row its own lifecycle, which stays INITIALIZED until markAttached moves it to
 * STARTED, so LiveData observed with the holder as owner becomes active only after that call.
 */
package com.jalvolin.common.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.ViewHolder] which also implements [LifecycleOwner]
 */
abstract class LifecycleViewHolder(view: View) : RecyclerView.ViewHolder(view),
    LifecycleOwner {

    val lifecycleRegistry = LifecycleRegistry(this)

    final override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    fun markAttached() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

}
