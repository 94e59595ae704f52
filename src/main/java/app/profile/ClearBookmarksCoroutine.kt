package app.profile

import android.content.Context
import app.auth.LoggedOut

internal suspend fun ProfileViewModel.clearBookmarks(context: Context) {
    // The application context is used so nothing holds the caller's context.
    val applicationContext = context.applicationContext

    vh.d_2.a.b("clearUserBookmarks: Cancelling active workers")
    W3.p_2.c(applicationContext).a("SyncUserBookmarkWorker")
    W3.p_2.c(applicationContext).a("DownloadUserBookmarksWorker")
    vh.d_2.a.b("clearUserBookmarks: Deleting all local User Bookmarks")
    // Local bookmarks are deleted before the logged-out state is applied.
    clearAllDataManager.userBookmarkRepository.deleteAll()
    authManager.handleLoggedOutState(LoggedOut(LoggedOut.Reason.FromUser))

    // Emitted only after deletion and logout handling have both returned without throwing.
    effectEmitter.emit(BookmarksCleared)
}
