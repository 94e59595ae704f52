/*
 * Click handler for follow buttons whose behaviour is picked by classId: 0 follows or unfollows a
 * series, and any other value a contributor. Both branches toggle only for a logged-in user and
 * otherwise send the activity to login, which requires dynamicContentNavigation to be a
 * DynamicContentNavigator or the cast throws ClassCastException.
 */
package app.bookdetails3

import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.follow.FollowActionData
import app.follow.FollowViewModel
import app.navigation.DynamicContentNavigator
import com.jalvolin.domainmodels.Follow

class FollowClickHandler(
    val viewModel: FollowViewModel,
    val dynamicContentNavigation: DynamicContentNavigation,
    val activity: m.j_2,
    val classId: Int,
) : (FollowActionData) -> Unit {

    override fun invoke(followActionData: FollowActionData) {
        when (classId) {
            0 -> {
                if (viewModel.loginStorage.isLoggedIn()) {
                    // The prompt is dismissed before the toggle, so the first series follow tap
                    // also closes it; the contributor branch never dismisses it.
                    viewModel.dismissFollowPrompt()
                    viewModel.toggleFollow(followActionData, Follow.Type.Series)
                } else {
                    (dynamicContentNavigation as DynamicContentNavigator).navigateToLogin(activity)
                }
            }
            else -> {
                n5.g_2.a
                if (viewModel.loginStorage.isLoggedIn()) {
                    viewModel.toggleFollow(followActionData, Follow.Type.Contributor)
                } else {
                    (dynamicContentNavigation as DynamicContentNavigator).navigateToLogin(activity)
                }
            }
        }
    }
}
