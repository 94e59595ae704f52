/*
 * Renders a book's context menu as a scrolling column: a header for the book, then a spinner, the
 * action list or nothing, depending on the view model's load state. Every tapped action goes
 * through one shared callback that first sends analytics events and then launches the matching
 * view model handler in the view model's scope. Outcomes come back through three view model flows,
 * each collected by an effect that starts once. Click results open login, download, confirmation,
 * push prompt or version-blocked dialogs, snackbar values go to displaySnackbar, and dismiss
 * events close the sheet.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.bookaction.announceA11yBookAction
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.utils.BottomSheetDismissEvent
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.ContextMenuLoadState
import com.jalvolin.contextmenu.ContextMenuViewModel
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.domain.bookaction.BookActionClickResult
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.extensions.getAuthorFormatted
import com.jalvolin.extensions.openPlayStorePage
import com.jalvolin.common.extensions.requireActivity
import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import kotlinx.coroutines.launch

/**
 * Used as dp both for the column's bottom inset and, on every side, around the loading spinner, so
 * changing it moves both.
 */
val ContextMenuPaddingBottom = 40f

@Composable
internal fun ContextMenuScreen(
    viewModel: ContextMenuViewModel,
    book: Book,
    config: ContextMenuConfig,
    dismiss: (BottomSheetDismissEvent) -> Unit,
    displaySnackbar: (Int) -> Unit,
    handleTrackingEvent: (JalvoLinAnalyticsEvent) -> Unit,
) {
    val context = LocalContext.current
    // Built once with remember and no keys, so the lambda keeps the book, view model and context
    // seen on first composition. The header and the action list both call this same instance. Each
    // click first reports one select_book_context_menu_action event with the book id, the tracking
    // action and schema version 1, may send a second event, and then dispatches on the click type.
    val onActionClick = remember<(ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit> {
        { action: ClickAction, trackingAction: JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction ->
            handleTrackingEvent(
                JalvoLinAnalyticsEvent(
                    "select_book_context_menu_action",
                    mapOf(
                        "book_id" to book.id,
                        "action" to trackingAction.action,
                        "schema_version" to 1,
                    ),
                ),
            )

            // Save and remove additionally send their own tracking events
            when (trackingAction) {
                JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.RemoveSavedBook -> {
                    handleTrackingEvent(JalvoLinAnalyticsEvent("remove_saved_book", mapOf("schema_version" to 1)))
                }

                JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.SaveBook -> {
                    handleTrackingEvent(
                        JalvoLinAnalyticsEvent("save_book", mapOf("book_id" to book.id, "schema_version" to 1)),
                    )
                }

                else -> {
                }
            }

            // Every branch launches its handler in viewModelScope rather than a composition scope,
            // so a started handler keeps running even if the sheet leaves composition. A handler's
            // outcome reaches the UI only through the view model flows collected below.
            when (action) {
                is ClickAction.Author -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleAuthorClicked(context, action)
                    }
                }

                is ClickAction.BookHeader -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleBookHeaderClicked(context, action)
                    }
                }

                is ClickAction.Download -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleDownloadClicked(action.book)
                    }
                }

                is ClickAction.History -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleHistoryClicked(action.contextMenuData)
                    }
                }

                is ClickAction.HideRecommendation -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleHideRecommendation(action.recommendationDislike)
                    }
                }

                is ClickAction.ReportError -> {
                    // The report handler gets the activity, format and download status carried by
                    // the action itself, not the context read from composition.
                    viewModel.viewModelScope.launch {
                        viewModel.handleReportClicked(
                            activity = action.activity,
                            book = action.book,
                            reportFormat = action.reportFormat,
                            downloadStatus = action.downloadStatus,
                        )
                    }
                }

                is ClickAction.SaveOrRemove -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleSaveOrRemoveClicked(action.contextMenuData)
                    }
                }

                is ClickAction.Series -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleSeriesClicked(context, action)
                    }
                }

                is ClickAction.Share -> {
                    viewModel.viewModelScope.launch {
                        viewModel.handleShareClicked(context, action.book)
                    }
                }
            }
        }
    }

    // forceDarkTheme wins over the system setting. With forceDarkTheme true and the system in
    // light mode, the background is still Black; it is White only when both are false.
    val background = if (config.forceDarkTheme || isSystemInDarkTheme()) Black else White

    // Background comes before padding, so the 40 dp bottom inset is painted too. Padding comes
    // before verticalScroll, so that inset stays outside the scrolled content.
    Column(
        modifier =
            Modifier
                .testTag("context-menu-screen")
                .background(background)
                .padding(bottom = ContextMenuPaddingBottom.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // enableNavigationToBook is handed to the header. The click callback given here always
        // reports OpenBook and dispatches BookHeader.
        ContextMenuHeader(
            title = book.title,
            authorFormatted = book.getAuthorFormatted(context),
            imageUrl = book.coverUrl,
            seriesPart = book.series?.partNumber,
            enableNavigationToBook = config.enableNavigationToBook,
        ) {
            onActionClick(ClickAction.BookHeader(book), JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.OpenBook)
        }

        // collectAsState recomposes this part on each new load state. Error draws nothing, which
        // leaves only the header visible.
        when (val state = viewModel.contextMenuStateFlow.collectAsState().value) {
            is ContextMenuLoadState.Loading -> {
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(ContextMenuPaddingBottom.dp),
                )
            }

            is ContextMenuLoadState.Loaded -> {
                // Passes the same onActionClick, so every menu action shares the tracking and
                // dispatch defined above.
                ContextMenuActions(
                    sectionStates = state.sectionStates,
                    contextMenuData = state.data,
                    config = config,
                    onClick = onActionClick,
                )
            }

            ContextMenuLoadState.Error -> {
            }
        }
    }

    // A constant key starts this effect once when the screen enters composition and never restarts
    // it on recomposition; it is cancelled when the screen leaves. Loading is launched separately
    // so that the collect below starts at once instead of waiting for the load.
    LaunchedEffect(null) {
        viewModel.viewModelScope.launch {
            viewModel.loadData(book, config)
        }

        // Each result is checked against the cases in order, and results matching none of them are
        // ignored. Login, download and handled-action results close the sheet with fromUser false.
        // Their follow-up is passed inside the dismiss event instead of being run directly.
        viewModel.bookActionClickResultFlow.collect { result ->
            if (result == BookActionClickResult.LoginPrompt) {
                dismiss(
                    BottomSheetDismissEvent(
                        false,
                    ) {
                        viewModel.navigation.navigateToLoginScreen(context.requireActivity())
                    },
                )
            } else if (result is BookActionClickResult.DownloadPrompt) {
                dismiss(
                    BottomSheetDismissEvent(
                        false,
                    ) {
                        DownloadEditionsDialog.showDialog(
                            manager = context.requireActivity().supportFragmentManager,
                            bookId = book.id,
                            audioId = book.audioBookIsbn,
                            eBookIsbn = book.eBookIsbn,
                            forceDarkTheme = config.forceDarkTheme,
                        )
                    },
                )
            } else if (result is BookActionClickResult.RemoveDownloadConfirmation) {
                // The sheet stays open while this dialog shows. Confirming runs result.onConfirm
                // in this effect's coroutine scope, so it is cancelled if the screen leaves
                // composition. Declining dismisses the sheet as a user dismissal.
                AlertDialogs.showAlertDialog(
                    context = context,
                    type = AlertDialogType.RemoveFromMyBooks,
                    onPositive = {
                        launch { result.onConfirm() }
                    },
                    onNegative = {
                        dismiss(BottomSheetDismissEvent(fromUser = true))
                    },
                )
            } else if (result is BookActionClickResult.HandledBookAction) {
                dismiss(
                    BottomSheetDismissEvent(
                        false,
                    ) {
                        announceA11yBookAction(result, context.requireActivity())
                    },
                )
            } else if (result is BookActionClickResult.PushSoftPrompt) {
                // Unlike the other prompts, this branch shows its dialog without dismissing the
                // sheet.
                PushSoftPromptDialog.tryShow(
                    context = context,
                    fm = context.requireActivity().supportFragmentManager,
                    trigger = result.trigger,
                )
            } else if (result == BookActionClickResult.VersionBlocked) {
                // Checked once per result and reused. It picks the dialog variant and decides
                // whether confirming opens the store page, so when it is false the confirm button
                // does nothing further.
                val hasGSF = viewModel.availabilityService.isGooglePlayServicesAvailable()
                AlertDialogs.showAlertDialog(
                    context = context,
                    type = AlertDialogType.ClientVersionBlocked(hasGSF),
                    onPositive = {
                        if (hasGSF) {
                            context.requireActivity().openPlayStorePage()
                        }
                    },
                )
            }
        }
    }

    // Kept in its own effect because the collect above suspends its coroutine while that flow
    // runs. Each Int emitted is forwarded unchanged.
    LaunchedEffect(null) {
        viewModel.snackbarFlow.collect { snackBarContent ->
            displaySnackbar(snackBarContent)
        }
    }

    LaunchedEffect(null) {
        viewModel.dismissFlow.collect { event ->
            dismiss(
                BottomSheetDismissEvent(
                    fromUser = false,
                ) {
                    event.onDismiss?.invoke()
                    // onDismiss runs first when it is present. The activity finishes only when the
                    // event is a navigation action and the config allows it. For example,
                    // isNavigationAction true with finishActivityOnNavigation false just runs
                    // onDismiss and leaves the activity open.
                    if (event.isNavigationAction && config.finishActivityOnNavigation) {
                        context.requireActivity().finish()
                    }
                },
            )
        }
    }
}

/** The activity that hosts the menu; the app's screens are AppCompat activities. */
private fun Context.requireActivity(): AppCompatActivity = requireActivity(this) as AppCompatActivity
