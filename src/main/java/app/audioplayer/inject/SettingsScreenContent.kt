/*
 * Renders one of several Compose screens from five untyped slots and an index: the audio player
 * settings with a heading, a book list, a detail view, a delete action button, a contributor
 * header, a block of debug settings rows, or a developer settings list. The secondary constructors
 * fill the slots in the order that their branch casts them back, and they pick indexes 1, 2, 3 and
 * 5. The other screens are built through the primary constructor. Where a branch reads the invoke
 * argument, it casts it by index, so a mismatched slot or argument throws ClassCastException.
 */
package app.audioplayer.inject

import analytics.DefaultAnalyticsSession
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import actions.RouterAction
import activities.findActivity
import booklist.BookListAction
import booklist.BookListCallback
import app.dynamiccontent2.BookListContent
import booklist.BookListError
import booklist.BookListIdle
import booklist.BookListItemAction
import booklist.BookListLayout
import booklist.BookListLayoutContent
import booklist.BookListLoading
import com.jalvolin.dynamiccontent.paging.BookListState
import booklist.BookListToggle
import booklist.BookListViewModel
import booklist.ErrorBackAction
import booklist.ListingCallbacksAdapter
import booklist.LoadingPlaceholder
import callbacks.ComposeCallback
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domainmodels.toFollowTypeString
import components.ActionType
import components.SettingsRow
import contributorui.ContributorHeader
import contributorui.ContributorHeaderPlaceholder
import detail.DetailAction
import detail.DetailCallback
import detail.DetailContent
import detail.DetailContentView
import detail.DetailError
import detail.DetailListener
import detail.DetailLoading
import detail.DetailLoadingView
import detail.DetailState
import detail.DetailViewModel
import devsettings.DevSettingsViewModel
import devsettingsui.SnackbarEffect
import dividers.ListDivider
import downloadui.DownloadHandler
import downloadui.DownloadUiState
import com.jalvolin.common.view.ErrorView
import flows.MappedFlow
import follow.FollowController
import app.bookdetails3.FollowClickHandler
import followdata.FollowRepository
import grid.columnCount
import handlers.NavigationHandler
import listing.ListingCallbacks
import navigation.AppNavController
import routing.Router
import scopes.ScreenScope
import sources.ColumnCountAction
import app.theme.AppTheme
import tracking.ContributorScreen
import tracking.TrackingContext
import tracking.TrackingSource
import ui.isTablet
import widgets.ActionButton

/**
 * Composable content for several screens; [index] selects which one is drawn and
 * how the stored values are read.
 */
class SettingsScreenContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val index: Int,
) {
    /**
     * Slots for index 5: onSecondActionClick goes to first, onResetHintsClick to second and
     * onFirstActionClick to third. This matches branch 5, where second drives the reset-hints row
     * and first drives the third row. The background-restriction and snackbar callbacks stay in
     * fourth and fifth.
     */
    constructor(
        onResetHintsClick: () -> Unit,
        onFirstActionClick: () -> Unit,
        onSecondActionClick: () -> Unit,
        onResetBackgroundRestrictionClick: () -> Unit,
        onTestSnackbarClick: () -> Unit,
    ) : this(
        onSecondActionClick,
        onResetHintsClick,
        onFirstActionClick,
        onResetBackgroundRestrictionClick,
        onTestSnackbarClick,
        5,
    )

    /**
     * Slots for index 3: onAction first, book second, firstHandler third, downloadState fourth and
     * secondHandler fifth. Branch 3 hands them to ComposeCallback as first, second, third and
     * fifth.
     */
    constructor(
        downloadState: State<DownloadUiState?>?,
        onAction: Function2<*, *, *>,
        book: Book,
        firstHandler: DownloadHandler,
        secondHandler: DownloadHandler,
    ) : this(onAction, book, firstHandler, downloadState, secondHandler, 3)

    /**
     * Slots for index 1: the list view model first, onBack second, router third, navController
     * fourth and the listing callbacks fifth.
     */
    constructor(
        viewModel: BookListViewModel,
        router: Router,
        onBack: () -> Unit,
        navController: AppNavController,
        callbacks: ListingCallbacks,
    ) : this(viewModel, onBack, router, navController, callbacks, 1)

    /**
     * Slots for index 2 follow the list constructor, except that the content state takes fourth
     * and navController moves to fifth.
     */
    constructor(
        viewModel: DetailViewModel,
        contentState: State<*>,
        router: Router,
        onBack: () -> Unit,
        navController: AppNavController,
    ) : this(viewModel, onBack, router, contentState, navController, 2)

    /**
     * The argument is PaddingValues for index 0 and for the fallback branch, a BookListState for 1
     * and a DetailState for 2. Branches 3, 4 and 5 ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(argument: Any) {
        when (index) {
            0 -> {
                val paddingValues = argument as PaddingValues
                Column(modifier = Modifier.padding(paddingValues)) {
                    // The heading semantics let accessibility services treat the title as a
                    // heading. Below it, settingsContent gets the slots as seek click, speed
                    // click, theme toggle (fifth) and theme state (fourth).
                    Text(
                        text = stringResource(2131952722),
                        modifier = Modifier.padding(16.dp).semantics { heading() },
                        style = AppTheme.typography.heading,
                    )
                    (first as AudioPlayerSettingsActivity).settingsContent(
                        second as () -> Unit,
                        third as () -> Unit,
                        fifth as (Boolean) -> Unit,
                        fourth as State<Boolean>,
                    )
                }
            }

            1 -> {
                val state = argument as BookListState
                val onBack = second as () -> Unit
                val router = third as Router
                val viewModel = first as BookListViewModel
                // Each list state maps to one view: an error view with retry and back actions, a
                // loading placeholder, the full layout, or nothing while idle.
                when (state) {
                    is BookListError -> ErrorView(
                        state.error,
                        BookListAction(viewModel, 0),
                        ErrorBackAction(router, onBack, 0),
                    )

                    BookListLoading -> LoadingPlaceholder()

                    is BookListContent -> {
                        // The column count depends on landscape orientation, the tablet check and
                        // the screen density. The visible-item calculation and both item actions
                        // below share it, so a rotation can change all three together.
                        val columns = columnCount(
                            LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE,
                            isTablet(LocalConfiguration.current),
                            LocalDensity.current.density,
                        )
                        // The list, header and filter flows are collected as Compose state, so the
                        // layout recomposes whenever any of them emits.
                        val listItems = viewModel.listItems.collectAsState()
                        val headerState = viewModel.headerState.collectAsState()
                        val filterState = viewModel.filterState.collectAsState()
                        val visibleItems = viewModel.visibleItems(columns, false)
                        val hasMore = viewModel.hasMore(columns)
                        // This runs on every composition of the content state, so layoutUpdates
                        // receives a fresh BookListLayout each time, including after the column
                        // count changes.
                        viewModel.layoutUpdates.post(BookListLayout(visibleItems, hasMore))
                        val navController = fourth as AppNavController
                        // The two BookListItemAction instances share the column count but differ
                        // in code and in their last argument: one gets navController and the other
                        // gets onBack.
                        BookListLayoutContent(
                            listItems,
                            headerState,
                            filterState,
                            BookListItemAction(columns, 0, viewModel, router, navController),
                            ColumnCountAction(viewModel, columns, 1),
                            BookListToggle(viewModel, 0),
                            BookListToggle(viewModel, 1),
                            RouterAction(13, router, viewModel),
                            BookListAction(viewModel, 1),
                            BookListItemAction(columns, 1, viewModel, router, onBack),
                            ListingCallbacksAdapter(fifth as ListingCallbacks),
                            BookListCallback(viewModel, 0),
                        )
                    }

                    // Nothing is drawn while idle.
                    BookListIdle -> Unit
                }
            }

            2 -> {
                val state = argument as DetailState
                val onBack = second as () -> Unit
                val router = third as Router
                val viewModel = first as DetailViewModel
                // The detail view follows the list pattern with an error view, a loading view or
                // the content view. There is no idle branch, so any other state draws nothing.
                when (state) {
                    is DetailError -> ErrorView(
                        state.error,
                        DetailAction(viewModel, 0),
                        ErrorBackAction(router, onBack, 1),
                    )

                    DetailLoading -> DetailLoadingView()

                    is DetailContent -> {
                        // The mapped flag flow is collected with false as its starting value, so
                        // the content first composes with isEnabled false until the flow emits.
                        val isEnabled = MappedFlow(viewModel.flags, 23).collectAsState(false).value
                        val callback = DetailCallback(viewModel)
                        // Two NavigationHandler instances share the view model and router. One
                        // navigates through the nav controller with code 5, and the other calls
                        // onBack with code 6.
                        val navigationHandler = NavigationHandler(viewModel, router, fifth as AppNavController, 5)
                        val listener = DetailListener(viewModel)
                        DetailContentView(
                            navigationHandler,
                            DetailAction(viewModel, 1),
                            NavigationHandler(viewModel, router, onBack, 6),
                            listener,
                            fourth as State<Boolean>,
                            callback,
                            state.data,
                            false,
                            isEnabled,
                        )
                    }
                }
            }

            3 -> {
                // The state holder itself may be null. isVisible falls back to false when either
                // the holder or its value is null, and that false is what ActionButton receives.
                val downloadState = fourth as State<DownloadUiState?>?
                val isVisible = downloadState?.value?.isVisible ?: false
                ActionButton(
                    isVisible,
                    ComposeCallback(
                        first as Function2<*, *, *>,
                        second as Book,
                        third as DownloadHandler,
                        fifth as DownloadHandler,
                        6,
                    ),
                    type = ActionType.DELETE,
                )
            }

            4 -> {
                val result = first as ContributorResult
                val contributor = third as Contributor
                // On success, the analytics session's current screen is set to the contributor's
                // display name before the header draws. The cast assumes that the session is a
                // DefaultAnalyticsSession.
                if (result.isSuccess) {
                    val session = (second as TrackingContext).session
                    (session as DefaultAnalyticsSession).currentScreen =
                        ContributorScreen(contributor.displayName)
                    val id = contributor.id
                    val followController = fourth as FollowController
                    val followType = toFollowTypeString(Follow.Type.Contributor)
                    // The follow state for this contributor id is collected with null as its start
                    // value, so the header receives null until the repository emits.
                    val followState = (followController.repository as FollowRepository)
                        .followState(id, followType)
                        .collectAsState(null)
                    val activity = findActivity(LocalContext.current)
                    ContributorHeader(
                        contributor,
                        followState,
                        FollowClickHandler(followController, fifth as TrackingSource, activity, 1),
                    )
                }
                // Loading is checked separately from success, so a result that is neither draws
                // nothing here.
                if (result.isLoading) {
                    ContributorHeaderPlaceholder(contributor)
                }
            }

            5 -> {
                // Five rows are separated by dividers. Only the first row carries a test tag, and
                // the last two use literal titles instead of string resources.
                SettingsRow(
                    modifier = Modifier.testTag("reset-hints"),
                    icon = 2131231160,
                    title = stringResource(2131952007),
                    onClick = second as () -> Unit,
                )
                ListDivider()
                SettingsRow(
                    icon = 2131231450,
                    title = stringResource(2131951986),
                    onClick = third as () -> Unit,
                )
                ListDivider()
                SettingsRow(
                    icon = 2131231450,
                    title = stringResource(2131951985),
                    onClick = first as () -> Unit,
                )
                ListDivider()
                SettingsRow(
                    icon = 2131231160,
                    title = "Reset BG restriction counter",
                    onClick = fourth as () -> Unit,
                )
                ListDivider()
                SettingsRow(
                    icon = 2131231103,
                    title = "Test compose snackbar",
                    onClick = fifth as () -> Unit,
                )
            }

            else -> {
                // Every index outside 0 to 5 lands here and draws the developer settings list,
                // filling the padded screen on the theme background.
                val paddingValues = argument as PaddingValues
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .background(AppTheme.colors.background),
                ) {
                    val viewModel = first as DevSettingsViewModel
                    val showSnackbar = viewModel.showSnackbar.collectAsState(false)
                    val value = showSnackbar.value
                    val snackbarHostState = second as SnackbarHostState
                    // The effect is keyed on the current showSnackbar value, so it restarts with
                    // the SnackbarEffect block each time that value changes.
                    LaunchedEffect(value, SnackbarEffect(showSnackbar, snackbarHostState, viewModel))
                    // Items come from a ComposeCallback given the view model, nav controller,
                    // context and screen scope, and the test tag marks the list for UI tests.
                    LazyColumn(
                        modifier = Modifier.testTag("dev-settings-list").fillMaxWidth(),
                        content = ComposeCallback(
                            viewModel,
                            third as AppNavController,
                            fourth as Context,
                            fifth as ScreenScope,
                            10,
                        ),
                    )
                }
            }
        }
    }
}
