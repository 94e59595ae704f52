/*
 * Supplies three kinds of composable content from one Function2 class, chosen by kind: 0 draws an
 * action panel for an InterestPosition, 1 draws the book-list header column with tabs and the
 * list, and any other value draws a ContentScaffold that shows the active tab's books or an empty
 * section. Fields are read through casts, so a caller passing the wrong types for its kind fails
 * with ClassCastException during composition. The scaffold branch creates a kind-1 instance for
 * its item content, so the last two branches nest.
 */
package app.drararia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.fragment.app.FragmentActivity
import app.booklist.navigation.BookListNavigation
import app.book.repository.NoBooksResult
import app.booklist.ui.ItemsCollector
import app.booklist.ui.ScreenCallbackLambda
import app.booklist.ui.SettingsScreens
import app.booklist.ui.SettingsSectionContent
import app.booklist5.BookListTabViewModel
import app.booklist5.BookListViewModel
import app.booklist5.MyBooksTab
import app.booklist5.NotStartedBookListViewModel
import app.booklist5.StartedBookListViewModel
import app.dialog.CallbackInvoker
import booklist.BookDetailsNavigator
import app.shared.SalesInfoClickLambda
import app.theme.ColorSchemeKt
import app.ui.components.ContentScaffold
import app.ui.layout.Space
import app.ui.resources.getStringRes
import app.ui.tabs.ScrollableList

/**
 * Fields are untyped and read by casts that depend on kind. Kind 0: input an InterestPosition,
 * primary and secondary Function0 callbacks, label and extra Strings, listener a MutableIntState
 * used only for MIDDLE. Kind 1: input State<MyBooksTab>, primary FragmentActivity, secondary
 * BookDetailsNavigator, label BookListTabViewModel, extra BookListViewModel, listener
 * MutableIntState, the order the secondary constructor fills them in. Other kinds: input
 * BookListViewModel, primary and secondary the started and not-started tab view models, label
 * FragmentActivity, extra BookDetailsNavigator, listener BookListNavigation.
 */
class InterestsContentLambda(
    private val input: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val label: Any?,
    private val extra: Any?,
    private val listener: Any?,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    // Constructor for the book list header content.
    constructor(
        state: State<MyBooksTab>,
        activity: FragmentActivity,
        navigator: BookDetailsNavigator,
        viewModel: BookListTabViewModel,
        heightState: MutableIntState,
        viewModel2: BookListViewModel,
    ) : this(state, activity, navigator, viewModel, viewModel2, heightState, 1)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val position = input as InterestPosition
                when (position) {
                    InterestPosition.FIRST -> {
                        // Keyed on primary, so the wrapper is rebuilt only when a different
                        // callback object arrives; each branch passes its own integer tag.
                        val onLessInterested = remember(primary) {
                            CallbackInvoker(primary as Function0<Unit>, 17)
                        }
                        val onMoreInterested = remember(secondary) {
                            CallbackInvoker(secondary as Function0<Unit>, 18)
                        }
                        InterestComposables.AlignedActionPanel(
                            position,
                            onLessInterested,
                            onMoreInterested,
                            label as String,
                            extra as String,
                            composer,
                            0,
                        )
                    }

                    InterestPosition.MIDDLE -> {
                        val onLessInterested = remember(primary) {
                            CallbackInvoker(primary as Function0<Unit>, 19)
                        }
                        val onMoreInterested = remember(secondary) {
                            CallbackInvoker(secondary as Function0<Unit>, 20)
                        }
                        val heightState = listener
                        // Unkeyed remember: the HeightUpdateLambda is made once and keeps the
                        // first MutableIntState even if listener later changes.
                        val onHeightChanged = remember {
                            HeightUpdateLambda(heightState as MutableIntState, 0)
                        }
                        // Unlike AlignedActionPanel, SwipeActionRow takes extra before label, so
                        // the two strings reach it in swapped order.
                        InterestComposables.SwipeActionRow(
                            onLessInterested,
                            onMoreInterested,
                            extra as String,
                            label as String,
                            onHeightChanged,
                            composer,
                            24576,
                        )
                    }

                    InterestPosition.LAST -> {
                        val onLessInterested = remember(primary) {
                            CallbackInvoker(primary as Function0<Unit>, 21)
                        }
                        val onMoreInterested = remember(secondary) {
                            CallbackInvoker(secondary as Function0<Unit>, 22)
                        }
                        // LAST reuses the FIRST panel; apart from the callback tags, the position
                        // argument is the only difference between the two calls.
                        InterestComposables.AlignedActionPanel(
                            position,
                            onLessInterested,
                            onMoreInterested,
                            label as String,
                            extra as String,
                            composer,
                            0,
                        )
                    }
                }
            }

            1 -> {
                val modifier = Modifier

                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val activity = primary as FragmentActivity
                    val navigator = secondary as BookDetailsNavigator

                    SettingsScreens.ErrorView(SalesInfoClickLambda(activity, 1), composer, 0)

                    // Labels are listed in MyBooksTab declaration order and selectedIndex comes
                    // from the current tab's index, so the highlighted tab is the label at that
                    // position; reading input.value here recomposes the header when the tab
                    // changes.
                    ScrollableList(
                        orientationHint = null,
                        tabLabels = MyBooksTab.entries.map { getStringRes(it.titleRes, composer) },
                        selectedIndex = (input as State<MyBooksTab>).value.index,
                        onTabSelected = ScreenCallbackLambda(1, listener as MutableIntState, extra as BookListViewModel),
                        composer = composer,
                        changed = 64,
                        composerArg = 1,
                    )

                    Space(composer, modifier.height(SettingsScreens.headerSpacing))

                    SettingsScreens.BookList(
                        activity = activity,
                        navigator = navigator,
                        viewModel = label as BookListTabViewModel,
                        composer = composer,
                        changed = 584,
                    )
                }
            }

            else -> {
                val viewModel = input as BookListViewModel
                val currentTabFlow = viewModel.bookListFlow
                val currentTabState = currentTabFlow.collectAsState()

                // This when has no else, which compiles only because MyBooksTab has exactly the
                // two entries STARTED and NOT_STARTED; switching tabs swaps the view model that
                // drives everything below.
                val activeViewModel: BookListTabViewModel = when (currentTabState.value) {
                    MyBooksTab.STARTED -> primary as StartedBookListViewModel
                    MyBooksTab.NOT_STARTED -> secondary as NotStartedBookListViewModel
                }

                // Remembered once and starting at 0; the same state object goes to ItemsCollector,
                // to ContentScaffold as itemCount and to the nested header lambda as its listener.
                val itemCount = remember { mutableIntStateOf(0) }
                val currentTab = currentTabState.value

                // Keyed on currentTab, so the collector restarts when the tab changes; a fresh
                // ItemsCollector is built on each recomposition, but a running effect keeps the
                // one it started with until the key changes.
                LaunchedEffect(currentTab, ItemsCollector(activeViewModel, itemCount, null))

                val style = ColorSchemeKt.currentColorScheme(composer)
                val bgColor = style.background
                val shape = RectangleShape
                val containerModifier = Modifier.background(
                    color = bgColor,
                    shape = shape,
                )

                val noContentState = activeViewModel.visibleState
                // For example, when the active tab's visibleState holds NoBooksResult,
                // paddingWhenEmpty is used; any other value uses paddingWithBooks.
                val contentPadding = if (noContentState.value != NoBooksResult) {
                    SettingsScreens.paddingWithBooks
                } else {
                    SettingsScreens.paddingWhenEmpty
                }

                // Item content nests a kind-1 instance via the secondary constructor, so label and
                // extra here become that instance's activity and navigator, while emptyContent
                // gets SettingsSectionContent with listener cast to BookListNavigation. The
                // composableLambda keys are fixed numbers passed unchanged on every recomposition.
                ContentScaffold(
                    modifier = containerModifier,
                    contentPadding = contentPadding,
                    minHeight = 0L,
                    itemCount = itemCount,
                    itemContent = composableLambda(
                        composer,
                        -805391910,
                        true,
                        InterestsContentLambda(
                            currentTabState,
                            label as FragmentActivity,
                            extra as BookDetailsNavigator,
                            activeViewModel,
                            itemCount,
                            viewModel,
                        ),
                    ),
                    emptyContent = composableLambda(
                        composer,
                        1677894302,
                        true,
                        SettingsSectionContent(
                            label as FragmentActivity,
                            listener as BookListNavigation,
                            extra as BookDetailsNavigator,
                            activeViewModel,
                            0,
                        ),
                    ),
                    composer = composer,
                    composerIntArg = 224256,
                    vararg = 4,
                )
            }
        }
    }
}
