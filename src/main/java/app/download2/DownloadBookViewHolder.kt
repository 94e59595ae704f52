/*
 * Keeps the Compose binding together with the view model and the long-click callback that the
 * bound card reads.
 */
package app.download2

import app.dialog.LifecycleViewHolder
import app.ui.binding.ComposeViewBinding

class DownloadBookViewHolder(
    val binding: ComposeViewBinding, val viewModel: DownloadedBooksViewModel,
    val longClickCallback: (DownloadedBook) -> Unit
) : LifecycleViewHolder(binding.getRoot())
