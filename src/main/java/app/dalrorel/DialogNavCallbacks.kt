/*
 * Callback for the taste-profile dialog that branches on the current navigation route. Index 0,
 * the default from the secondary constructor, checks the route. Any other index skips the check
 * and goes straight to proceedFromBooks.
 */
package app.dalrorel

import androidx.navigation.NavController
import app.ui.common.DialogHelpers
import com.jalvolin.android.dalrorel.DalroRelDialogFragment
import com.jalvolin.common.ui.JalvoLinDialogType

class DialogNavCallbacks(
    private val fragment: DalroRelDialogFragment,
    private val navController: NavController,
    private val index: Int,
) : Function0<Unit> {
    constructor(
        fragment: DalroRelDialogFragment,
        navController: NavController,
    ) : this(
        fragment = fragment,
        navController = navController,
        index = 0,
    )

    override fun invoke() {
        when (index) {
            0 -> {
                // currentDestination may be null, which gives a null route. A route that matches
                // neither case runs the fragment's handler; for a null route this holds unless
                // trackedScreens contains null.
                val currentRoute = navController.currentDestination?.route
                when {
                    fragment.trackedScreens.contains(currentRoute) -> {
                        val activity = fragment.requireActivity()
                        // The exit dialog gets a DialogCallbacks with index 0 as its action, and
                        // invoking that action reruns the fragment's handler.
                        val dialogType = JalvoLinDialogType.ExitDalroRel(
                            action = DialogCallbacks(fragment, 0),
                        )
                        DialogHelpers.showJalvoLinDialog(activity, dialogType)
                    }
                    "taste_profile_books_done_screen" == currentRoute -> {
                        DalroRelContent.proceedFromBooks(fragment, navController)
                    }
                    else -> {
                        fragment.handler?.invoke()
                    }
                }
            }
            else -> {
                DalroRelContent.proceedFromBooks(fragment, navController)
            }
        }
    }
}
