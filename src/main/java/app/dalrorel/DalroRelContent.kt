/*
 * Builds the taste-profile dialog's Compose UI and the step taken when leaving the books screen.
 * Screen wraps Content in a dark themed surface. Content binds the fragment's handler and listener
 * callbacks to the remembered NavController, then builds the navigation graph starting at the
 * interests screen. proceedFromBooks is shared with those callbacks: it reads the view model's
 * book items and either opens the save-books screen or runs the fragment's handler.
 */
package app.dalrorel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import app.myhistory.CallbackDispatcher
import review.ReviewSelector
import app.theme.ColorPalette
import app.theme.ThemedSurface
import app.util.AppUtils
import app.util.NavigationUtils
import com.jalvolin.android.dalrorel.DalroRelDialogFragment

object DalroRelContent {
    fun proceedFromBooks(fragment: DalroRelDialogFragment, navController: NavController) {
        // any returns false on an empty list, so having no items acts like having no liked items
        // and falls through to the handler.
        val hasLikedBooks = fragment.viewModel.bookItems.value.any { item -> item.isLiked() }
        if (hasLikedBooks) {
            // Changes the dialog's top padding, which Content reads from dialogState, before
            // navigating on.
            fragment.dialogState.value = Dp(ExtraDimens.MEDIUM_SIZE_DP)
            navController.navigate("taste_profile_save_books_screen")
        } else {
            // handler is nullable, so nothing happens here until Content has assigned it.
            fragment.handler?.invoke()
        }
    }

    @Composable
    fun Screen(fragment: DalroRelDialogFragment) {
        ThemedSurface(darkTheme = true) {
            Content(fragment)
        }
    }

    @Composable
    private fun Content(fragment: DalroRelDialogFragment) {
        val navController = AppUtils.rememberNavigator()
        Box(
            modifier = Modifier
                .background(ColorPalette.deepIndigo)
                .padding(top = fragment.dialogState.value),
        ) {
            // These assignments run each time this content lambda executes, replacing both
            // callbacks with instances bound to the current navController.
            fragment.handler = DialogCallbacks(fragment, 1)
            fragment.listener = DialogNavCallbacks(fragment, navController)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.black),
            ) {
                NavigationUtils.buildNavGraph(
                    navController = navController,
                    startDestination = "taste_profile_interests_screen",
                    interestsSelector = ReviewSelector(type = 20),
                    booksSelector = ReviewSelector(type = 19),
                    saveBooksSelector = ReviewSelector(type = 21),
                    doneSelector = ReviewSelector(type = 22),
                    doneAction = CallbackDispatcher(
                        index = 11,
                        fragment = fragment,
                        navController = navController,
                    ),
                )
            }
        }
    }
}
