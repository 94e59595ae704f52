package app.download.editions

import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Fetches download info for a book and emits it to the collector. Any result other than
 * FetchSuccess emits null, so each call emits exactly one value.
 */
private suspend fun loadDownloadInfoCoroutine(
        bookId: Int,
        viewModel: DownloadEditionsViewModel,
        flowCollector: FlowCollector<EbookDownloadResult?>,
    ) {
        when (val result = viewModel.downloadInfoRepository.fetchByIndex(bookId = bookId)) {
            is FetchSuccess -> {
                val info = result.value
                flowCollector.emit(info)
            }
            else -> {
                Timber.w("Fail to load downloadInfo for book with bookId: $bookId")
                flowCollector.emit(null)
            }
        }
    }
