/*
 * Wraps a book card row binding in a view holder with its own lifecycle.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.common.ui.LifecycleViewHolder

class BookViewHolder(val binding: BookCardRowBinding) : LifecycleViewHolder(binding.root)
