/*
 * Holder for the paging progress and retry row that is also its own LifecycleOwner, so LiveData
 * can be observed per row; the adapter drives its lifecycle state.
 */
package com.jalvolin.android.bookcollection

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.databinding.BookCollectionStateItemBinding

internal class NetworkStateViewHolder(val binding: BookCollectionStateItemBinding) :
    RecyclerView.ViewHolder(binding.mRoot), LifecycleOwner {

    val lifecycleRegistry =  LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * A null retry callback makes the click do nothing.
     */
    class OnRetryClickListener(private val onRetry: (() -> Unit)?) :
        View.OnClickListener {
        override fun onClick(v: View) {
            onRetry?.invoke()
        }
    }
}
