package app.bookdetails.header

import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.bookheader.ActionButtonData
import app.bookheader.HeaderClickType
import app.bookheader.ResultListener

/**
 * Click action of a header action button: [button] 0 is the save button,
 * 1 the download button and any other value the context menu button.
 */
class ActionButtonClickHandler(
  private val clickCallbacks: ResultListener<HeaderClickType, BookHeaderData?>,
  private val actionButtonData: ActionButtonData,
  private val button: Int
) : () -> Unit {
  /**
   * A save click reports two results in this order: SaveClicked, then
   * NotificationUpcomingBookHintClicked with the same book data.
   */
  override fun invoke() {
    when (button) {
      0 -> {
        clickCallbacks.onResult(HeaderClickType.SaveClicked, actionButtonData.bookHeaderData)

        clickCallbacks.onResult(
          HeaderClickType.NotificationUpcomingBookHintClicked,
          actionButtonData.bookHeaderData
        )
      }

      1 -> {
        clickCallbacks.onResult(
          HeaderClickType.DownloadClicked,
          actionButtonData.bookHeaderData
        )
      }

      else -> {
        // The header passes 2 here. Any value other than 0 or 1 ends up here.
        clickCallbacks.onResult(HeaderClickType.MoreClicked, actionButtonData.bookHeaderData)
      }
    }
  }
}
