/*
 * Holds the paging footer row and acts as its own LifecycleOwner; the adapter moves the public
 * registry to STARTED on bind and to DESTROYED on recycle.
 */
package com.jalvolin.android.booklistadapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.databinding.BookCollectionStateItemBinding

class NetworkStateViewHolder(val binding: BookCollectionStateItemBinding) : RecyclerView.ViewHolder(binding.root),
    LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
}
