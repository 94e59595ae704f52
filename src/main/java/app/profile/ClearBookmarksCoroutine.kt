/*
 * Cancels the WorkManager jobs tagged for bookmark sync and download, deletes every locally stored
 * user bookmark, and logs the user out with a user-initiated reason.
 */
package app.profile

import android.content.Context
import androidx.work.WorkManager
import com.jalvolin.android.domain.api.interactor.LoginEvent
import com.jalvolin.android.domain.api.interactor.LogoutReason
import timber.log.Timber

internal suspend fun ProfileViewModel.clearBookmarks(context: Context) {
    val applicationContext = context.applicationContext

    Timber.d("clearUserBookmarks: Cancelling active workers")
    WorkManager.getInstance(applicationContext).cancelAllWorkByTag("SyncUserBookmarkWorker")
    WorkManager.getInstance(applicationContext).cancelAllWorkByTag("DownloadUserBookmarksWorker")
    Timber.d("clearUserBookmarks: Deleting all local User Bookmarks")
    userBookmarkDao.deleteAll()
    authInteractor.logout(LoginEvent.LoggedOut(LogoutReason.FromUser))

    // This effect is emitted only after the suspend calls above return, so BookmarksCleared
    // follows the delete and the logout.
    effectEmitter.emit(BookmarksCleared)
}
