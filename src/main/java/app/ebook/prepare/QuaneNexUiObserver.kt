package app.ebook.prepare

import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.dialogs.showDialog
import app.ui.common.gone
import app.ui.common.setVisible
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.getEBookIsbn

// One observer per kind: 0 = style, 1 = downloading state, 2 = download progress,
// 3 = prepared book result, otherwise = finish request.
class QuaneNexUiObserver(
  private val activity: QuaneNexActivity,
  private val kind: Int
) : Function1<Any?, Unit> {

  /**
   * value is cast unchecked to this kind's type, so a mismatched value throws; binding must
   * already be set.
   */
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val style = value as EbookStyle
        val binding = activity.binding!!
        val backgroundColor = ContextCompat.getColor(activity, style.colorScheme.backgroundColor)
        binding.loadingContainer.setBackgroundColor(backgroundColor)
        val foregroundColor = ContextCompat.getColor(activity, style.colorScheme.foregroundColor)
        activity.binding!!.loadingText.setTextColor(foregroundColor)
        activity.binding!!.downloadProgressText.setTextColor(foregroundColor)
      }
      1 -> {
        val isDownloading = value as Boolean
        val textRes = if (isDownloading) 2131952041 else 2131952227
        activity.binding!!.loadingText.setText(textRes)
        activity.binding!!.downloadProgressText.setVisible(isDownloading)
      }
      2 -> {
        val progress = value as Int
        val binding = activity.binding!!
        // progress fills the string's format argument, so 42 is formatted into its placeholder.
        binding.downloadProgressText.text = activity.getString(2131952249, progress)
      }
      3 -> {
        val prepareBookResult = value as PrepareBookResult
        when (prepareBookResult) {
          is BookPrepared -> {
            val book = prepareBookResult.book
            val eBookIsbn = book.getEBookIsbn()
            // Without an e-book ISBN nothing happens: the loading views stay visible and no reader
            // fragment is added.
            if (eBookIsbn != null) {
              activity.binding!!.loadingGroup.gone()
              val uri = Uri.fromFile(prepareBookResult.file)
              val id = book.id
              val title = book.title
              // replace swaps out whatever sits in the container, so a repeated BookPrepared
              // leaves a single reader fragment.
              activity.supportFragmentManager.commit {
                val fragment = QuaneNexFragment()
                fragment.arguments = bundleOf(
                  "uri_key" to uri.toString(),
                  "book_id" to id,
                  "book_title" to title,
                  "ebook_isbn" to eBookIsbn,
                  "should_annotate" to prepareBookResult.shouldAnnotate
                )
                replace(2131362158, fragment, "QuaneNexFragment")
              }
            }
          }
          is BookPreparationFailed -> activity.showError(prepareBookResult.error)
          is BookmarkSynchSucceeded -> activity.showDialog(
            JalvoLinDialogType.EbookSynchBookmarkSuccess({ activity.openSynchedBookmark(prepareBookResult) })
          )
          is BookmarkSynchFailed -> activity.showDialog(
            JalvoLinDialogType.EbookSynchBookmarkFailure(
              { activity.retryBookmarkSynch(prepareBookResult) },
              { activity.finish() }
            )
          )
        }
      }
      else -> {
        // false is ignored; only true finishes the activity.
        val shouldFinish = value as Boolean
        if (shouldFinish) {
          activity.finish()
        }
      }
    }
  }
}
