package app.download2

import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment

/**
 * Mode 0 finishes the activity. Every other mode, including any unknown value, flushes the batch
 * updater.
 */
class DownloadFragmentAction(
    private val fragment: DownloadFragment,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                // When the back navigation icon is clicked in the toolbar:
                // - Finish the activity associated with the fragment
                val downloadFragment = fragment
                val activity = downloadFragment.requireActivity()
                activity.finish()
            }
            else -> {
                val downloadFragment = fragment
                val downloadViewModel = downloadFragment.downloadViewModel
                val batchUpdater = downloadViewModel.batchUpdater
                batchUpdater.flush()
            }
        }
    }
}
