/*
 * Handles JSON messages from the EPUB reader by parsing them with the activity's adapter and
 * dispatching on the type's ordinal. Chapter info fills the binding's progress and title, progress
 * reports go to the view model, style changes and taps update the UI, and a finished book sets the
 * activity's result Intent. Any exception while handling a message is logged remotely and to
 * Timber and never propagated to the reader.
 */
package com.jalvolin.android.epub

import android.content.Intent
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.databinding.ActivityEpubReaderBinding
import com.jalvolin.android.domain.logging.LogglyUtil
import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.BookFinished
import com.jalvolin.epub.models.ChapterInfo
import com.jalvolin.epub.models.ExternalLink
import com.jalvolin.epub.models.Progress
import com.jalvolin.epub.models.StyleChanged
import timber.log.Timber

class EPubActivityMessageCallback(
    val activity: EPubActivity,
    val bookModel: BookModel,
    val epubReader: EpubReader,
    val viewBinding: ActivityEpubReaderBinding
) : EpubReader.MessageCallback {

    override fun onMessage(message: String) {
        try {
            // A null parse result ends handling silently; a parse error falls to the outer catch.
            val m = activity.messageJsonAdapter.fromJson(message) ?: return
            Timber.d("Got message: $m")
            // Dispatch on the ordinal of the reader message type
            when (m.type.ordinal) {
                // The cast only feeds the log line, but it still throws if the message is not a
                // BookFinished.
                0 -> {
                    Timber.d("Book finished because ${m as BookFinished}")
                    activity.resultData = Intent().apply {
                        putExtra("extra.finished.book", bookModel)
                    }
                }
                3 -> {
                    viewBinding.showLoading = false
                    val info = m as ChapterInfo
                    // Missing fields default to page 0, one chapter page and chapter 0; the
                    // chapter index is shifted to be 1-based.
                    val progress = BookProgress(
                        info.currentPage ?: 0,
                        info.chapterPages ?: 1,
                        (info.chapterIndex ?: 0) + 1
                    )
                    val chapters = epubReader.localWebServer.spineItems
                    // Uses the 0-based index; an index outside spineItems throws and reaches the
                    // outer catch.
                    val chapterTitle = chapters[info.chapterIndex ?: 0].title
                    viewBinding.progress = progress
                    // Chapters of one page, or with unknown page count, show no pages-left text.
                    viewBinding.progressInfo = if (progress.chapterPages <= 1) {
                        ""
                    } else {
                        // Counts the current page as left: page 3 of 10 gives 8.
                        val pagesLeft = progress.chapterPages - progress.currentPage + 1
                        activity.resources.getQuantityString(R.plurals.reader_pages_left, pagesLeft, pagesLeft)
                    }
                    viewBinding.chapterTitle = chapterTitle
                }
                4 -> {
                    try {
                        val link = m as ExternalLink
                        Timber.d("Clicked on link: $link")
                        // Failures here are caught locally, so a bad link is only logged to
                        // Timber, not remotely.
                        DatabaseClient.openChromeTab(activity, link.url)
                    } catch (e: java.lang.Exception) {
                        Timber.e(e, "Invalid link: $message")
                    }
                }
                5 -> {
                    Timber.d("First loaded!")
                }
                8 -> {
                    activity.track(
                        "reader_navigation",
                        "internal_link",
                        activity.bookId.toString()
                    )
                }
                9 -> {
                    Timber.d("Received updated progress: $message")
                    val progress = m as Progress
                    // Only progress carrying docProgress is reported; overlays and system UI are
                    // hidden either way.
                    if (progress.docProgress != null) {
                        activity.viewModel.reportNewProgress(
                            bookModel,
                            progress,
                            epubReader.localWebServer.spineItems
                        )
                    }
                    activity.hideOverlays()
                    activity.hideSystemUi()
                }
                10 -> {
                    Timber.d("Reader style changed: $m")
                    val changed = m as StyleChanged
                    // Skips messages where no style field is set.
                    if (changed.appearance != null || changed.fontSize != null || changed.typeface != null) {
                        activity.updateReaderStyle(changed)
                    }
                }
                11 -> {
                    // Toggles overlays opposite to the toolbar's visibility and tracks the
                    // direction; system UI is hidden in both cases.
                    val tracking = if (viewBinding.toolbar.isShown) {
                        activity.hideOverlays()
                        "hide"
                    } else {
                        activity.showOverlays()
                        "show"
                    }
                    activity.track(
                        "reader_toggle_bars",
                        tracking,
                        activity.bookId.toString()
                    )
                    activity.hideSystemUi()
                }
                else -> {
                    Timber.w("Unknown message type encountered: $message")
                }
            }
        } catch (e: Exception) {
            // Catches any failure, including a cast that does not match the ordinal's message
            // type, and logs it with the raw message.
            LogglyUtil.log(
                "Invalid message from reader: $message",
                "EpubActivity",
                activity.applicationContext,
                message,
                null,
                10600
            )
            Timber.e(e, "Invalid message: $message")
        }
    }
}
