/*
 * View holder for an item book card that acts as its own LifecycleOwner. Its registry is public,
 * so outside code has to drive the state changes.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.common.databinding.ItemBookCardBinding

class HorizontalBookViewHolder(val binding: ItemBookCardBinding) :
        RecyclerView.ViewHolder(binding.root),
        LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    init {
        // Starts in INITIALIZED. Nothing here advances it, so observers tied to this holder stay
        // inactive until another caller moves the registry on.
        lifecycleRegistry.moveToState(Lifecycle.State.INITIALIZED)
    }
}
