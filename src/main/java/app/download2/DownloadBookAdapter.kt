/*
 * Shows downloaded books in a RecyclerView, where each row is a Compose card hosted in a view
 * holder that carries its own lifecycle. Rows are diffed by DownloadedBookDiffCallback. Each
 * holder is created from a Compose binding that receives the view model and the long-click
 * callback, and is bound by setting that holder's Compose content.
 */
package app.download2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import app.theme.AppTheme
import app.ui.binding.ComposeViewBinding

class DownloadBookAdapter(
    val viewModel: DownloadedBooksViewModel, val longClickCallback: (DownloadedBook) -> Unit
) : ListAdapter<DownloadedBook, DownloadBookViewHolder>(DownloadedBookDiffCallback()) {
    override fun onBindViewHolder(holder: DownloadBookViewHolder, position: Int) {
        // This is set before the content is replaced, so the holder's lifecycle is active for the
        // newly bound item.
        holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        val item = getItem(position)
        val componentView = holder.binding.composeView
        componentView.setContent {
            AppTheme {
                DownloadBookComposable(holder, item.downloadFile, item.book, item)
            }
        }
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DownloadBookViewHolder {
        val layoutInflater = LayoutInflater.from(parent.getContext())
        val binding = ComposeViewBinding.inflate(layoutInflater, parent, false)
        return DownloadBookViewHolder(binding, viewModel, longClickCallback)
    }

    public override fun onViewRecycled(holder: DownloadBookViewHolder) {
        holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
