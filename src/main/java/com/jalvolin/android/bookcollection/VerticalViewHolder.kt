/*
 * Holds one book-card row and also acts as a LifecycleOwner, so each row can serve as the owner
 * when observing LiveData.
 */
package com.jalvolin.android.bookcollection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.databinding.BookCardRowBinding

class VerticalViewHolder(val binding: BookCardRowBinding) :
    RecyclerView.ViewHolder(binding.mRoot), LifecycleOwner {

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * A new LifecycleRegistry starts in INITIALIZED, so observers stay inactive until other code
     * moves the state forward.
     */
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
}
