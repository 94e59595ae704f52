/*
 * Screen functions in composable style. Each one opens a restart group on the Composer, renders
 * its content, and on closing stores a block with the same arguments on the returned scope so the
 * call can be replayed. Integer flag arguments carry bit sets: some bits make a function use a
 * default (a view model created here, or Modifier2) instead of its argument, and change bits let
 * ErrorView skip rendering when its input is unchanged. Before drawing the book list,
 * registerFragmentListeners binds two fragment result keys to view-model callbacks.
 */
package app.booklist.ui

import layout.ContentPadding
import runtime.Composer
import app.drararia.InterestsContentLambda
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.analytics.BookListCallbacks
import booklist.BookDetailsNavigator
import app.booklist.ResultListener
import app.booklist5.BookListViewModel
import app.booklist5.BookListViewModel2
import app.booklist5.NotStartedBookListViewModel
import app.booklist5.StartedBookListViewModel
import app.bookmarks2.ComposableLambdaWrapper
import app.category.DispatchLambda
import app.compose.viewmodel.ViewModelStoreOwnerResolver
import app.dispatch3.MultiPurposeDispatcher
import app.login.ScreenLambda
import app.banner.ClickActionLambda
import app.screens.ScreenContentLambda
import app.theme.ThemedSurface
import app.api3.ComposeUtils
import app.ui.common2.UiHelpers
import composable.ComposableLambdas
import modifier.Modifier2
import modifier.Modifier3
import review.ReviewSelector
import viewmodel.CreationExtrasDefaults
import ui.hilt.ComposeHelpers
import util.AnimatedContent

object SettingsScreens {

    /**
     * These calls run each time the body executes, so the listeners are bound again each time.
     * Clearing first leaves each of the two keys with exactly one listener, tied to the activity's
     * lifecycle.
     */
    fun registerFragmentListeners(
        activity: FragmentActivity,
        callback: BookListCallbacks,
        viewModel: BookListViewModel2,
        composer: Composer,
        flags: Int,
    ) {
        composer.startRestartGroup(-850021564)

        val aggregationListener = DispatchLambda(viewModel, 5)
        val resultListener = ScreenCallbackLambda(0, callback, viewModel)

        val fragmentManager = activity.getSupportFragmentManager()
        fragmentManager.clearFragmentResultListener("fragment_listener_key")
        fragmentManager.clearFragmentResultListener("aggregation_fragment_listener_key")
        fragmentManager.setFragmentResultListener("fragment_listener_key", activity, ResultListener(2, resultListener))
        fragmentManager.setFragmentResultListener(
            "aggregation_fragment_listener_key",
            activity,
            ResultListener(3, aggregationListener),
        )

        val schemeHandler = MultiPurposeDispatcher(17, activity, viewModel)

        BookListScreen(viewModel, schemeHandler, composer, 8)

        composer.endRestartGroup()?.block = ComposableLambdaWrapper(flags, 23, activity, callback, viewModel)
    }

    fun SettingsScreenRoute(
        activity: FragmentActivity,
        navigator: BookDetailsNavigator,
        callback: BookListCallbacks,
        viewModel: BookListViewModel?,
        groupedViewModel: StartedBookListViewModel,
        singleViewModel: NotStartedBookListViewModel,
        composer: Composer,
        flags: Int,
        resultFlags: Int,
    ) {
        composer.startRestartGroup(1613132838)

        // Bit 8 of resultFlags selects a view model created here over the viewModel argument. With
        // resultFlags 8, 8 and 8 = 8, so one is created; with 0 the argument is kept, and it may
        // be null.
        val resolvedViewModel: BookListViewModel? = if ((resultFlags and 8) != 0) {
            composer.startReplaceableGroup(1890788296)
            // Fails with IllegalStateException when no ViewModelStoreOwner can be resolved from
            // the composer.
            val owner = ViewModelStoreOwnerResolver.resolveViewModelStoreOwner(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
            val factory = ComposeHelpers.rememberHiltViewModelFactory(owner, composer)
            composer.startReplaceableGroup(1729797275)
            // Owners that supply default creation extras pass them on to the factory, and any
            // other owner gets the empty extras.
            val creationExtras = if (owner !is HasDefaultViewModelProviderFactory) CreationExtrasDefaults.Empty
            else owner.defaultViewModelCreationExtras
            val created = UiHelpers.createViewModel(
                BookListViewModel::class.java,
                owner,
                factory,
                creationExtras,
                composer,
            )
            // Closes the two replaceable groups opened above, innermost first; every start call
            // needs a matching end call.
            composer.end(false)
            composer.end(false)
            created as BookListViewModel
        } else {
            viewModel
        }

        val contentLambda = ComposableLambdas.composableLambda(
            composer,
            -1263114776,
            InterestsContentLambda(
                resolvedViewModel,
                groupedViewModel,
                singleViewModel,
                activity,
                callback,
                navigator,
                2,
            ),
        )
        ThemedSurface(false, contentLambda, composer, 48, 1)

        composer.endRestartGroup()?.block =
            ScreenLambda(activity, navigator, callback, resolvedViewModel, groupedViewModel, singleViewModel, flags, resultFlags)
    }

    fun SettingsTabContent(
        activity: FragmentActivity,
        contentPadding: ContentPadding,
        navigator: BookDetailsNavigator,
        callback: BookListCallbacks,
        viewModel: BookListViewModel2,
        modifier: Modifier3,
        composer: Composer,
        flags: Int,
        resultFlags: Int,
    ) {
        composer.startRestartGroup(340290965)

        // Bit 32 of resultFlags replaces the modifier with Modifier2. SettingsSectionContent
        // passes 0, so its semantics modifier is kept.
        val resolvedModifier = if ((resultFlags and 32) != 0) Modifier2 else modifier
        val tabContentKey = "tabContentLabel"
        // The content lambda receives the resolved modifier, not the raw argument.
        val contentLambda = ComposableLambdas.composableLambda(
            composer,
            -2119333691,
            ScreenContentLambda(activity, callback, navigator, contentPadding, resolvedModifier, 1),
        )

        AnimatedContent(viewModel, null, ReviewSelector(8), null, tabContentKey, null, contentLambda, composer, 1597832, 42)

        composer.endRestartGroup()?.block =
            ScreenLambda(activity, contentPadding, navigator, callback, viewModel, resolvedModifier, flags, resultFlags)
    }

    fun ErrorView(onRetry: Function0<Unit>, composer: Composer, flags: Int) {
        composer.startRestartGroup(-1481205478)

        // When the caller left the change bits under mask 14 empty, they are filled from onRetry:
        // 4 if its instance changed, otherwise 2.
        val resolvedFlags = if ((flags and 14) == 0) flags or (if (composer.changedInstance(onRetry)) 4 else 2) else flags

        // For example, flags 0 with the same onRetry resolve to 2, and 2 and 11 = 2, so the group
        // is skipped while the composer is skipping. A new onRetry resolves to 4, and 4 and 11 =
        // 0, so the bar is drawn.
        if ((resolvedFlags and 11) != 2 || !composer.skipping) {
            val navIcon = null
            val email = null
            val title = ComposeUtils.getStringRes(2131952237, composer)
            val sideMargin = 0.0f
            val windowInsetsType = null
            val topPadding = null
            val supportedOrientation = null
            val visible = false
            val closeTestTag = 0
            val tallLayout = null

            // onRetry is passed on with only the change bits of resolvedFlags, and every other
            // argument is a fixed null, zero or false value.
            app.ui2.UiHelpers.ScreenTopBar(
                navIcon,
                email,
                title,
                sideMargin,
                windowInsetsType,
                topPadding,
                supportedOrientation,
                visible,
                closeTestTag,
                tallLayout,
                onRetry,
                composer,
                0,
                resolvedFlags and 14,
                1019,
            )
        } else {
            composer.skipToGroupEnd()
        }

        // The stored block receives the caller's original flags, not resolvedFlags.
        composer.endRestartGroup()?.block = ClickActionLambda(onRetry, flags, 12)
    }

    val BaseDimension: Float get() = 130.0f
    /**
     * Computed on each read, it equals 182: the base 130 plus 52.
     */
    val ExtendedDimension: Float get() = 130.0f + 52.0f
    val SmallDimension: Float get() = 18.0f
}
