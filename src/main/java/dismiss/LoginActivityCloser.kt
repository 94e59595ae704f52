/*
 * Implements DynamicContentNavigation so that dismissing a host activity opens the login sheet
 * through LoginSheetLauncher instead, passing the activity and false.
 */
package dismiss

import app.analytics.BookListCallbacks
import app.base.HostActivity
import app.ixdarix.ContextMenuNavigator
import app.dynamiccontent.DynamicContentNavigation
import app.screens.LoginSheetLauncher
import audioplayer.fullscreen.FullScreenPlayerLauncher

class LoginActivityCloser(
    val contextMenuNavigator: ContextMenuNavigator,
    val bookListCallbacks: BookListCallbacks,
    val fullScreenPlayerLauncher: FullScreenPlayerLauncher
) : DynamicContentNavigation {

    fun dismissActivity(activity: HostActivity) {
        LoginSheetLauncher.showLoginSheet(activity, false)
    }
}
