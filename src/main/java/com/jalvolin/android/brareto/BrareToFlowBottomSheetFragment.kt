/*
 * Runs a finish-book flow inside a bottom sheet. Content loads the book from the argument id and
 * shows a loading indicator until the book arrives. It then hosts a navigation graph whose start
 * screen depends on ARG_GOTO_NEXT_BOOK. A destination listener tints the sheet with the accent
 * background on the review route and the normal background elsewhere. Back and close both go
 * through handleClose. Dismissing the sheet finishes the host activity and, while
 * gotoNextBookOnDismiss is true, starts it again in next-book mode.
 */
package com.jalvolin.android.brareto

import com.jalvolin.tracking.Tracker
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.Book
import components.LoadingIndicator
import dialogs.showDialog
import finishflow.FinishBookViewModel
import finishflow.addFinishBookDestinations
import javax.inject.Inject
import navigation.NavTransitions
import ratingflow.RatingNavigationViewModel
import ratingflow.RatingViewModel
import app.reviews.ReviewViewModel
import theme.themeColors

/**
 * BrareToFlowBottomSheetFragment shows either the rating screen or the next book screen,
 * depending on its arguments.
 */
@dagger.hilt.android.AndroidEntryPoint
class BrareToFlowBottomSheetFragment : Hilt_BrareToFlowBottomSheetFragment() {

    @Inject
    lateinit var tracker: Tracker
    val contentPadding = 20.dp
    /**
     * Scoped to this fragment. Content triggers its load and reads its book flow.
     */
    val bookViewModel by viewModels<FinishBookViewModel>()
    val navigationViewModel by viewModels<RatingNavigationViewModel>()
    val reviewViewModel by viewModels<RatingViewModel>()
    val nextBookViewModel by viewModels<ReviewViewModel>()

    /**
     * While true, dismissing the sheet relaunches BrareToFlowActivity for the same book with
     * ARG_GOTO_NEXT_BOOK set.
     */
    var gotoNextBookOnDismiss = true

    @Composable
    override fun Content() {
        // Keyed on Unit, so the load runs once while Content stays in composition, not on every
        // recomposition. With no arguments nothing is loaded and the loading indicator stays.
        LaunchedEffect(Unit) {
            arguments?.getInt(ARG_BOOK_ID)?.let { bookViewModel.load(it) }
        }
        val accentBackground = themeColors().accentBackground
        val background = themeColors().background
        val navController = rememberNavController()
        // Re-registers the listener whenever the controller or either theme color changes.
        // onDispose removes the old listener, so listeners never pile up.
        DisposableEffect(navController, accentBackground, background) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                backgroundColor.value =
                    if (destination.route == REVIEW_SCREEN_ROUTE) accentBackground else background
            }
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
        // Reassigned on each composition, so both handlers use the current navController.
        onBackClick = { handleClose(navController) }
        onCloseClick = { handleClose(navController) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor.value ?: themeColors().background)
                .padding(bottom = contentPadding),
        ) {
            val book = bookViewModel.book.collectAsState().value
            // Shows LoadingIndicator while the book is still null.
            book?.let { BrareToNavHost(it, navController) } ?: LoadingIndicator()
        }
    }

    /**
     * Asks before leaving the review screen with unsaved changes, otherwise closes the sheet.
     */
    fun handleClose(navController: NavHostController) {
        // Both checks must hold. Leaving the review screen without changes, or leaving any other
        // screen, closes the sheet at once.
        if (navController.currentDestination?.route == REVIEW_SCREEN_ROUTE &&
            reviewViewModel.reviewState.hasChanges.value
        ) {
            requireActivity().showDialog(
                JalvoLinDialogType.LeaveReview {
                    closeSheet()
                },
            )
        } else {
            closeSheet()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passing zero to both transition arguments hides the host activity without an animation.
        requireActivity().finish()
        requireActivity().overridePendingTransition(0, 0)
        if (gotoNextBookOnDismiss) {
            // Throws only when arguments are null, since a missing key reads as 0.
            val bookId = arguments?.getInt(ARG_BOOK_ID) ?: throw IllegalArgumentException("No BookID supplied")
            val nextBookIntent = Intent(requireContext(), BrareToFlowActivity::class.java)
            nextBookIntent.putExtra(BrareToFlowActivity.ARG_BOOK_ID, bookId)
            // The relaunched activity forwards this flag to a new sheet, which then starts on
            // NEXT_BOOK_SCREEN_ROUTE.
            nextBookIntent.putExtra(BrareToFlowActivity.ARG_GOTO_NEXT_BOOK, true)
            startActivity(nextBookIntent)
        }
    }

    @Composable
    fun ColumnScope.BrareToNavHost(book: Book, navController: NavHostController) {
        NavHost(
            navController = navController,
            startDestination = if (arguments?.getBoolean(BrareToFlowActivity.ARG_GOTO_NEXT_BOOK) == true) {
                NEXT_BOOK_SCREEN_ROUTE
            } else {
                RATING_SCREEN_ROUTE
            },
            modifier = Modifier.fillMaxSize().align(Alignment.CenterHorizontally),
            enterTransition = NavTransitions.enter,
            exitTransition = NavTransitions.exit,
            popEnterTransition = NavTransitions.popEnter,
            popExitTransition = NavTransitions.popExit,
        ) {
            addFinishBookDestinations(this@BrareToFlowBottomSheetFragment, book, navController)
        }
    }

    companion object {
        internal const val ARG_BOOK_ID = "bookId"
        internal const val TAG = "finish_book_flow_bottom_sheet"
        internal const val REVIEW_SCREEN_ROUTE = "review_screen_route"
        internal const val RATING_SCREEN_ROUTE = "rate_screen_route"
        internal const val NEXT_BOOK_SCREEN_ROUTE = "nextbook_screen_route"
    }
}
