package app.download.editions

import fetch.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector
import vh.d_2

/**
 * Emits exactly one value. Any result other than FetchSuccess emits null instead of download info.
 */
private suspend fun loadDownloadInfoCoroutine(
        bookId: Int,
        viewModel: DownloadEditionsViewModel,
        flowCollector: FlowCollector<EbookDownloadResult?>,
    ) {
        when (val result = viewModel.downloadInfoRepository.fetchByIndex(bookId = bookId)) {
            is FetchSuccess -> {
                val info = result.data
                flowCollector.emit(info)
            }
            else -> {
                d_2.a.g("Fail to load downloadInfo for book with bookId: $bookId")
                flowCollector.emit(null)
            }
        }
    }
