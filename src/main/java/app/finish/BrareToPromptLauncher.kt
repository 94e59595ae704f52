/*
 * Opens BrareToPromptActivity for the book returned by u on the repository, with the narration
 * rating flag set, and then finishes the host activity.
 */
package app.finish

import android.content.Intent
import audioplayer.fullscreen.BrareToNavigator
import com.jalvolin.android.brareto.BrareToPromptActivity
import com.jalvolin.domainmodels.Book
import dh.g_2
import dh.u
import host.HostActivity

class BrareToPromptLauncher(
  private val repository: g_2<Book?>,
  private val activity: HostActivity,
  private val navigator: BrareToNavigator
) {

  suspend fun launch() {
    val book = repository.u()

    val finishActivity = activity

    if (book != null) {
      val bookId = book.id

      val i = Intent(finishActivity, BrareToPromptActivity::class.java)
      i.putExtra("bookId", bookId)
      i.putExtra("shouldShowNarrationRating", true)
      finishActivity.startActivity(i)
    }

    // This also runs when no book was returned, so the host always closes.
    finishActivity.finish()
  }
}
