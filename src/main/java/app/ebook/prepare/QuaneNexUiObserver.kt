/*
 * Drives the reader activity's loading screen and its follow-up screens from observed values. Each
 * value is cast to the type that the observer's kind expects, so a value of the wrong type throws
 * ClassCastException. Style values recolor the layout and the loading texts. Downloading state and
 * progress update the label and the progress text. A prepared-book result shows the reader
 * fragment, an error, or a bookmark-synch dialog. Every branch reads activity.binding with !!, so
 * values must arrive only while the binding is set.
 */
package app.ebook.prepare

import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.jalvolin.android.R
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisible
import app.dialog.SheetActions
import app.ui.common.UiHelpers
import com.jalvolin.android.quanenex.PrepareBookError
import com.jalvolin.android.quanenex.PrepareBookResult
import com.jalvolin.android.quanenex.PrepareBookSuccess
import com.jalvolin.android.quanenex.PrepareBookSynchFailed
import com.jalvolin.android.quanenex.PrepareBookSynchSuccess
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.eBookIsbn

// One observer per kind: 0 = style, 1 = downloading state, 2 = download progress,
// 3 = prepared book result, otherwise = finish request.
class QuaneNexUiObserver(
  private val activity: QuaneNexActivity,
  private val kind: Int
) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val style = value as EbookStyle
        val binding = activity.binding!!
        // colorScheme supplies color resource ids, which are resolved to actual colors here before
        // they are applied.
        val backgroundColor = ContextCompat.getColor(activity, style.colorScheme.backgroundColor)
        binding.readerLayout.setBackgroundColor(backgroundColor)
        val foregroundColor = ContextCompat.getColor(activity, style.colorScheme.foregroundColor)
        activity.binding!!.loadingLabel.setTextColor(foregroundColor)
        activity.binding!!.downloadProgressText.setTextColor(foregroundColor)
      }
      1 -> {
        val isDownloading = value as Boolean
        // When true, the label shows the download title and the progress text is shown. When
        // false, the label shows the loading text and the progress text is hidden.
        val textRes = if (isDownloading) R.string.download_notification_title else R.string.ebook_loading
        activity.binding!!.loadingLabel.setText(textRes)
        activity.binding!!.downloadProgressText.setVisible(isDownloading)
      }
      2 -> {
        val progress = value as Int
        val binding = activity.binding!!
        // The progress number is passed as the format argument of the string resource. For
        // example, 40 fills the resource's placeholder with 40.
        binding.downloadProgressText.text = activity.getString(R.string.ebook_download_progress, progress)
      }
      3 -> {
        val prepareBookResult = value as PrepareBookResult
        when (prepareBookResult) {
          is PrepareBookSuccess -> {
            val book = prepareBookResult.book
            val eBookIsbn = book.eBookIsbn
            // A success whose book has no e-book ISBN does nothing at all. The loading group stays
            // visible and no fragment is added.
            if (eBookIsbn != null) {
              activity.binding!!.loadingGroup.gone()
              val uri = Uri.fromFile(prepareBookResult.bookFile)
              val id = book.id
              val title = book.title
              // replace swaps out whatever sits in the container, so a repeated PrepareBookSuccess
              // leaves a single reader fragment.
              activity.supportFragmentManager.commit {
                val fragment = QuaneNexFragment()
                fragment.arguments = bundleOf(
                  "uri_key" to uri.toString(),
                  "book_id" to id,
                  "book_title" to title,
                  "ebook_isbn" to eBookIsbn,
                  "should_annotate" to prepareBookResult.shouldAnnotateEbook
                )
                replace(R.id.container, fragment, "QuaneNexFragment")
              }
            }
          }
          is PrepareBookError -> activity.showError(prepareBookResult)
          is PrepareBookSynchSuccess -> UiHelpers.showJalvoLinDialog(
            activity,
            // The primary button opens the book at the synched position; the secondary button and
            // a cancel open it where the e-book was left.
            JalvoLinDialogType.EbookSynchBookmarkSuccess(
              object : SheetActions {
                override fun onStop() = activity.openSynchedBookmark(prepareBookResult)
                override fun onShow() = activity.openWithoutSynch(prepareBookResult)
                override fun onCancel() = activity.openWithoutSynch(prepareBookResult)
              }
            )
          )
          is PrepareBookSynchFailed -> UiHelpers.showJalvoLinDialog(
            activity,
            JalvoLinDialogType.EbookSynchBookmarkFailure(
              { activity.retryBookmarkSynch(prepareBookResult) },
              { activity.finish() }
            )
          )
        }
      }
      else -> {
        val shouldFinish = value as Boolean
        // A false value is ignored. This branch can close the activity, but nothing here reopens
        // or cancels a close.
        if (shouldFinish) {
          activity.finish()
        }
      }
    }
  }
}
