/*
 * Supplies the composable bodies for many screens, dialogs and sheets through one
 * Function2<Composer, Int, Unit> type. Each body is chosen by caseIndex and reads its data from
 * the single captured object. A caller builds an instance with the object the chosen case expects,
 * such as a fragment, activity, dialog, data item, state holder or another composable function,
 * and hands it to Compose, which calls invoke with a composer and change flags. Each case first
 * decides whether it may skip. It then either pulls view models, arguments and state off the
 * captured object and passes them to a screen-level composable, or emits layout nodes itself with
 * balanced group and node calls. The instance keeps no state of its own; remembered values live in
 * the composer's slots.
 */
package app.compose.lambdas

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.mybooks.list.MyBooksListFragment
import com.jalvolin.android.myinbox.MyInboxActivity
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.dynamiccontent.ui.serieslist.SeriesBookListFragment
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment
import app.booklist.compose.ActionLambda
import app.booklist4.BaseActivityMembers
import app.booklist4.ErrorView
import app.bookdetails3.SeriesBookListBody
import app.drabetro.BackButtonNavListener
import app.drabetro.FilterFragmentAction
import app.drabetro.FilterFragmentCallback
import app.jaldalix.LanguageSettingsData
import app.category.CategoryGrid
import app.category.DispatchLambda
import app.category.FetchCategoryByIdLambda
import app.category.FetchCategoryStateLambda
import app.component.ActionRowSingletons
import app.component.ComponentRenderer
import app.component.ViewModelHolderContent
import app.compose.semantics.SemanticsConfigLambda
import app.compose.state.rememberLoadStateWithChanged
import app.dispatch3.UiComponents
import app.home.HomeScreen
import app.inbox.ViewModelScreen
import app.lambdas.FragmentCallbackLambda
import app.valnerio.ListeningCapSingletons
import app.navigation.BookStateHolder
import app.player.ContentScreen
import app.profile.ProfileBundleCompat
import app.reviews.DistributionData
import app.reviews.showDistributionBars
import app.ui.buttons.ButtonType
import app.home.UiActionFunction
import app.ui.common2.UiHelpers
import app.ui.common3.PrimaryButton
import app.ui.common3.SemanticsAction
import app.ui.compose.AppColors
import app.ui.compose.AppTheme
import app.ui.compose.AppTypography
import app.ui.compose.DispatchingAction
import app.ui.extensions.FiltersScreen
import app.ui.extensions.requireActivity
import app.ui.settings.composeContent
import app.ui.sheet.SheetContent
import app.ui.text.TextDecorations

/**
 * Compose lambda that dispatches on caseIndex to the body of the
 * captured content for that case.
 */
class ComposeContentLambda(
    val captured: Any,
    val caseIndex: Int,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * Runs the body chosen by caseIndex. Every case casts captured to the type that case expects,
     * so caseIndex and captured must be paired by whoever builds the instance; a cast that fails
     * throws ClassCastException during composition. The changed argument carries the caller's
     * change flags, and each case reads them only to decide whether to skip.
     */
    override fun invoke(
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        // The values 0 through 17 each select a named case; any other value, including a negative
        // one, falls to the last branch, which draws distribution bars.
        when (caseIndex) {
            // Every case shares this guard. The body runs unless the masked flags equal 0x02 and
            // the composer reports skipping. For changed = 2, 2 and 0x0b gives 2, so with
            // composer.skipping true the body is skipped. For changed = 0 or changed = 10, the
            // mask gives 0 or 10, so the body runs regardless. In this case captured must be a
            // three-argument composable function, which is called with E.o0_2.a_3 and flags 0.
            0 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        (captured as Function3<Any?, Composer, Int, Unit>).invoke(E.o0_2.a_3, composer, 0)
                    } else {
                        // The else branch is reached only when the guard saw composer.skipping as
                        // true, which is the only state in which skipToGroupEnd may be called; the
                        // content from the previous composition of this group is kept.
                        composer.skipToGroupEnd()
                    }
            // captured must be a ProfilePickerBottomSheetFragment, whose arguments must hold the
            // profile list.
            1 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as ProfilePickerBottomSheetFragment
                        // requireArguments throws if the fragment has no arguments bundle, so the
                        // variable named context holds that Bundle, not an Android Context.
                        val context = fragment.requireArguments()
                        // On API 33 and later the list is read through ProfileBundleCompat; on
                        // older releases it is read through getParcelableArrayList with the same
                        // "profiles" key. If either path yields null, the code throws
                        // IllegalArgumentException, so the sheet must always be created with this
                        // key set.
                        val profiles =
                            (
                                if (Build.VERSION.SDK_INT >= 33) {
                                    ProfileBundleCompat.getProfiles(context)
                                } else {
                                    context.getParcelableArrayList<Parcelable>("profiles")
                                }
                            )
                                ?: throw IllegalArgumentException("Missing required parcelable for key: profiles")

                        // Remember-style slot: a new FragmentCallbackLambda is built only when
                        // changedInstance reports a different fragment instance, or when the slot
                        // is still Composer.Empty on first composition. Recompositions with the
                        // same fragment reuse the stored callback.
                        composer.startReplaceableGroup(-853810836)
                        val fragmentChanged = composer.changedInstance(fragment)
                        var rememberedCallback = composer.rememberedValue()
                        if (fragmentChanged || rememberedCallback == Composer.Empty) {
                            rememberedCallback = FragmentCallbackLambda(fragment, 7)
                            composer.updateRememberedValue(rememberedCallback)
                        }
                        val onProfileSelected = rememberedCallback as (Any?) -> Unit
                        composer.endReplaceableGroup()
                        // The remembered callback, not a fresh one, reaches renderProfilePicker,
                        // so the picker sees a stable callback across recompositions.
                        UiHelpers.renderProfilePicker(profiles, onProfileSelected, composer, 8)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a BaseBottomSheetDialogFragment. isDismissible takes the composer,
            // so it is composable and is read again on every run of this body.
            2 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as BaseBottomSheetDialogFragment
                        val isVisible = fragment.visibleState.value
                        val isDismissible = fragment.isDismissible(composer)
                        // Theme receives the dismissible flag first. The sheet content is built
                        // from SheetContent with the current visible value and the fragment, and
                        // is wrapped by d0.h_2.b under a fixed key.
                        AppTheme.Theme(
                            isDismissible,
                            d0.h_2.b(
                                composer,
                                -1970436318,
                                SheetContent(isVisible, 0, fragment),
                            ),
                            composer,
                            48,
                            0,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a PlayerAutoPauseDialog; the dialog's own Content composable
            // receives the resolved view model, not the holder.
            3 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val dialog = captured as PlayerAutoPauseDialog
                        val viewModel = dialog.viewModel.value
                        dialog.Content(viewModel, composer, 72)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a MyHomeFragment, from which both view models, the tracker,
            // navigation and the stored user are read on each run.
            4 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as MyHomeFragment
                        val homeViewModel = fragment.homeViewModel.value
                        val myHomeViewModel = fragment.accountViewModel.value
                        // swipeToRefresh is passed as a function reference bound to this fragment
                        // instance, so HomeScreen calls back into the same fragment.
                        val swipeToRefresh = fragment::swipeToRefresh
                        val tracker = fragment.getTracker()
                        val userBooksNavigation = fragment.userBooksNavigation
                        val userLocalDataSource = fragment.userLocalDataSource
                        val user = userLocalDataSource.get()
                        // isAdult is true only when a user is stored and that user is not a kid.
                        // With no stored user it is false: for user = null, the first condition
                        // fails before isKid is read.
                        val isAdult = user != null && !user.isKid
                        HomeScreen.renderHomeScreen(homeViewModel, myHomeViewModel, swipeToRefresh, tracker, userBooksNavigation, fragment.homeOptions, isAdult, composer, 36936)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // Builds a column that holds a box with an icon, an element from Te.n0_2.j, and a
            // caption text, emitting the layout nodes directly instead of calling a layout
            // composable.
            5 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val arrangement = E.m_2.e
                        val alignment = i0.a_2.o
                        // Column node
                        composer.startReplaceableGroup(-483455358)
                        // From here on, each startReplaceableGroup needs a matching
                        // endReplaceableGroup and each startReusableNode needs an endNode, closed
                        // in reverse order at the end of this case. If the calls are unbalanced,
                        // the composer's groups do not line up and composition fails.
                        val columnPolicy = E.y_2.a(arrangement, alignment, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val constructor = D0.i_2.b
                        val columnMaterializer = B0.b0_2.i(Modifier)
                        // hasApplier is computed once and reused for the nested box. When the
                        // applier is not a V.d_2, V.p_2.I() is called before the node is started.
                        val hasApplier = composer.applier is V.d_2<*>
                        if (!hasApplier) {
                            V.p_2.I()
                        }
                        composer.startReusableNode()
                        // On first composition (inserting) a new node is created from constructor;
                        // on later compositions the node already at this position is reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = D0.i_2.e
                        V.p_2.X(setMeasurePolicy, composer, columnPolicy)
                        val setLocals = D0.i_2.d
                        V.p_2.X(setLocals, composer, columnLocals)
                        val setKeyHash = D0.i_2.f
                        // The compound key hash is stored in a slot. It is applied to the node
                        // through setKeyHash only when inserting or when it differs from the
                        // stored value, so an unchanged recomposition skips that setter.
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash)
                            composer.apply(columnHash, setKeyHash)
                        }
                        // The materializer is invoked after the node and its setters are in place
                        // and before any child is emitted; the box and the text below become this
                        // column's children.
                        columnMaterializer.invoke(V.v0_2(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // Box node with the icon
                        val boxModifier =
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.m(Modifier, 32f),
                                AppColors.iconBackground,
                                o0.E_2.a,
                            )
                        val boxAlignment = i0.a_2.f
                        composer.startReplaceableGroup(733328855)
                        // The box reuses the column's constructor and setters but gets its own
                        // policy, locals, hash and materializer. Its node nests inside the column
                        // because the column's node is still open.
                        val boxPolicy = E.s_2.c(boxAlignment, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val boxHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterializer = B0.b0_2.i(boxModifier)
                        if (!hasApplier) {
                            V.p_2.I()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        V.p_2.X(setMeasurePolicy, composer, boxPolicy)
                        V.p_2.X(setLocals, composer, boxLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setKeyHash)
                        }
                        boxMaterializer.invoke(V.v0_2(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // The icon, tinted with AppColors.iconTint, is the box's only child.
                        S.N_2.a(a.a_2.a0(2131231398, composer), null, null, AppColors.iconTint, composer, 3128, 4)
                        // These four calls close the box: its content group, its node and the two
                        // groups opened before it, in reverse order. The column stays open for the
                        // next children.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        // Emitted after the box has closed, so it takes the position between the
                        // box and the text in the column's child order.
                        Te.n0_2.j(composer, androidx.compose.foundation.layout.d_2.e(Modifier, 6f))
                        // captured is cast to V.Q0_2 and its value is cast to Boolean; a value of
                        // any other type throws ClassCastException here. The Boolean picks the
                        // text decoration through TextDecorations.of.
                        val decoration = TextDecorations.of((captured as V.Q0_2<*>).value as Boolean, composer)
                        val text = qh.a_2.I(2131952554, composer)
                        val style =
                            L0.D_2.a(AppTypography.captionStyle, 0L, 0L, null, null, null, 0L, decoration, 0, 0L, null, null, 0, 16773119)
                        // The caption style is AppTypography.captionStyle passed through L0.D_2.a
                        // with the decoration argument set. The text's modifier adds
                        // SemanticsAction(25) through J0.m_2.a on top of a modifier built from a
                        // dimension resource.
                        S.f2.b(
                            text,
                            J0.m_2.a(
                                androidx.compose.foundation.layout.a_2.l(Modifier, e4.e_2.F(2131165402, composer), 0.0f, 2),
                                SemanticsAction(25),
                            ),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            style, composer, 0, 0, 65532,
                        )
                        // Closes the column's content group, its node and its two outer groups,
                        // balancing the calls opened at the start of this case.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    } else {
                        composer.skipToGroupEnd()
                    }

            // captured must be a DcVerticalCategoryListFragment.
            6 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as DcVerticalCategoryListFragment
                        val viewModel = fragment.subcategoryViewModel.value
                        // factory comes from V.p_2.v, given the view model's orientation and the
                        // orientation read from LocalConfiguration on this run.
                        val factory =
                            V.p_2.v(
                                viewModel.orientation,
                                composer.consume(LocalConfiguration).orientation,
                                null,
                                composer,
                                2,
                            )
                        composer.startReplaceableGroup(1453451442)
                        // The counter is created once with 0 and kept across recompositions. Its
                        // h() value is passed to rememberLoadStateWithChanged on each run, and the
                        // remembered UiActionFunction below holds the same counter.
                        var rememberedCounter = composer.rememberedValue()
                        if (rememberedCounter == Composer.Empty) {
                            rememberedCounter = V.p_2.M(0)
                            composer.updateRememberedValue(rememberedCounter)
                        }
                        val refreshCounter = rememberedCounter as V.Y_2
                        composer.endReplaceableGroup()
                        // A non-root fragment loads by the start URL stored in its arguments; a
                        // root fragment loads the top-level category state. The two branches use
                        // different group keys, so their remembered load state sits in separate
                        // slots and is not shared when the branch changes.
                        val state = if (!fragment.isRoot()) {
                                    composer.run {
                                        startReplaceableGroup(2107627032)
                                        // A non-root fragment without the startUrl argument throws
                                        // IllegalStateException here.
                                        val startUrl =
                                            fragment.arguments?.getString("verticalCategoryListFragment.startUrl")
                                                ?: throw IllegalStateException("Must provide a url if CategoryList is not top level")
                                        rememberLoadStateWithChanged(FetchCategoryByIdLambda(fragment, startUrl, null), refreshCounter.h(), composer).also {
                                            endReplaceableGroup()
                                        }
                                    }
                                } else {
                                    composer.run {
                                        startReplaceableGroup(2107407583)
                                        rememberLoadStateWithChanged(FetchCategoryStateLambda(fragment, null), refreshCounter.h(), composer).also {
                                            endReplaceableGroup()
                                        }
                                    }
                                }.value
                        // refreshAction is rebuilt on every run, while the UiActionFunction
                        // holding refreshCounter is remembered and created only once.
                        val refreshAction = DispatchLambda(fragment, 0)
                        composer.startReplaceableGroup(1453480482)
                        var rememberedAction = composer.rememberedValue()
                        if (rememberedAction == Composer.Empty) {
                            rememberedAction = UiActionFunction(refreshCounter, 9)
                            composer.updateRememberedValue(rememberedAction)
                        }
                        val actionNotifier = rememberedAction as () -> Unit
                        composer.endReplaceableGroup()
                        CategoryGrid.render(factory, state, refreshAction, actionNotifier, composer, 3136)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a ListeningCapDialog. paidStatusInd is the current value read
            // through V.p_2.v from the view model's state.
            7 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val dialog = captured as ListeningCapDialog
                        val paidStatusInd =
                            V.p_2.v(
                                dialog.viewModel.value.state,
                                null,
                                null,
                                composer,
                                2,
                            ).value
                        val viewModel = dialog.viewModel.value
                        // The value named subscriptionPlans comes from viewModel.isLoading with
                        // false as the second argument; its value is cast to Boolean when it is
                        // passed to ErrorDialog.
                        val subscriptionPlans =
                            V.p_2.v(viewModel.isLoading, false, null, composer, 2)
                        // A null paidStatusInd selects the themed loading content; any non-null
                        // value selects ErrorDialog. Each branch opens its own keyed group, so the
                        // two contents keep separate slots when the value switches between null
                        // and non-null.
                        if (paidStatusInd == null) {
                                    composer.run {
                                        startReplaceableGroup(1359035295)
                                        AppTheme.Theme(false, ListeningCapSingletons.loadingContent, composer, 48, 1)
                                        endReplaceableGroup()
                                    }
                                } else {
                                    composer.run {
                                        startReplaceableGroup(1359449269)
                                        // The two handlers are built new on each run from the
                                        // dialog: DispatchLambda case 1 and UiActionFunction case
                                        // 10.
                                        ComposeHelpers.ErrorDialog(paidStatusInd, DispatchLambda(dialog, 1), UiActionFunction(dialog, 10), subscriptionPlans.value as Boolean, composer, 0, 0)
                                        endReplaceableGroup()
                                    }
                                }
                    } else {
                        composer.skipToGroupEnd()
                    }
            // Builds an outer column that holds the rendered component followed by an inner
            // column, whose only child is ActionRowSingletons.content.
            8 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val outerModifier = androidx.compose.foundation.layout.a_2.n(Modifier, 0.0f, 0.0f, 20f, 0.0f, 11)
                        // Outer column node
                        composer.startReplaceableGroup(-483455358)
                        val arrangement = E.m_2.c
                        val alignment = i0.a_2.n
                        val outerPolicy = E.y_2.a(arrangement, alignment, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val outerHash = composer.compoundKeyHash
                        val outerLocals = composer.currentCompositionLocalMap
                        val constructor = D0.i_2.b
                        val outerMaterializer = B0.b0_2.i(outerModifier)
                        // As in case 5, hasApplier is computed once and checked again before the
                        // inner column's node is started.
                        val hasApplier = composer.applier is V.d_2<*>
                        if (!hasApplier) {
                            V.p_2.I()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = D0.i_2.e
                        V.p_2.X(setMeasurePolicy, composer, outerPolicy)
                        val setLocals = D0.i_2.d
                        V.p_2.X(setLocals, composer, outerLocals)
                        val setKeyHash = D0.i_2.f
                        if (composer.inserting || composer.rememberedValue() != outerHash) {
                            composer.updateRememberedValue(outerHash)
                            composer.apply(outerHash, setKeyHash)
                        }
                        outerMaterializer.invoke(V.v0_2(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // captured must be a ViewModelHolderContent. Its component is rendered as
                        // the outer column's first child, above the inner column.
                        val content = captured as ViewModelHolderContent
                        ComponentRenderer.render(content.component, i0.a_2.f, composer, 48)
                        val spacing = 16f
                        // The same spacing value of 16 is passed as the first, second and fourth
                        // values of the a_2.n call, with 0 as the third.
                        val innerModifier = androidx.compose.foundation.layout.a_2.n(Modifier, spacing, spacing, 0.0f, spacing, 4)
                        // Inner column node
                        composer.startReplaceableGroup(-483455358)
                        // The inner column reuses the outer arrangement, alignment, constructor
                        // and setters. It nests because the outer node is still open.
                        val innerPolicy = E.y_2.a(arrangement, alignment, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val innerHash = composer.compoundKeyHash
                        val innerLocals = composer.currentCompositionLocalMap
                        val innerMaterializer = B0.b0_2.i(innerModifier)
                        if (!hasApplier) {
                            V.p_2.I()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        V.p_2.X(setMeasurePolicy, composer, innerPolicy)
                        V.p_2.X(setLocals, composer, innerLocals)
                        if (composer.inserting || composer.rememberedValue() != innerHash) {
                            composer.updateRememberedValue(innerHash)
                            composer.apply(innerHash, setKeyHash)
                        }
                        innerMaterializer.invoke(V.v0_2(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        val contentColor = S.A_2.a
                        // The only child of the inner column: ActionRowSingletons.content, passed
                        // with a value built by M.E_2.g from AppColors.contentColor and S.A_2.a.
                        V.p_2.a(M.E_2.g(AppColors.contentColor, contentColor), ActionRowSingletons.content, composer, 48)
                        // The first four end calls close the inner column and the last four close
                        // the outer column, each set in reverse order of opening; eight calls
                        // balance the eight opened above.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    } else {
                        composer.skipToGroupEnd()
                    }

            // captured must be a MyBooksListFragment.
            9 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as MyBooksListFragment
                        // requireActivity throws if the fragment is not attached to an activity,
                        // so this body must only be composed while the fragment has a host
                        // activity.
                        val activity = fragment.requireActivity()
                        val navigator = fragment.userBooksNavigation
                        val tracker = fragment.tracker
                        // The list and sort view models are resolved with .value at the call and
                        // passed together with the activity, navigation and tracker.
                        BaseActivityMembers.render(activity, navigator, tracker, null, fragment.listViewModel.value, fragment.sortViewModel.value, composer, 295496, 8)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a FullScreenPlayerActivity. playerViewModel is passed as held,
            // while the chapters, header, sleep-timer and series-promo view models are resolved
            // with .value.
            10 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val activity = captured as FullScreenPlayerActivity
                        val playerViewModel = activity.playerViewModel
                        val sleepTimerViewModel = activity.sleepTimerViewModel.value
                        val navigation = activity.navigation
                        // UiActionFunction(activity, 17) is built again on each run and handed to
                        // ContentScreen alongside the activity's navigation and settings.
                        ContentScreen(playerViewModel, activity.chaptersViewModel.value, activity.playerSettings, activity.playerHeaderViewModel.value, sleepTimerViewModel, activity.seriesPromoViewModel.value, navigation, UiActionFunction(activity, 17), composer, 299592)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a composable function that takes only the composer and flags; it is
            // called with flags 0.
            11 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        (captured as Function2<Composer, Int, Unit>).invoke(composer, 0)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a SeriesBookListFragment.
            12 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val fragment = captured as SeriesBookListFragment
                        // The series slug comes from the "series-book-list-start-url" argument.
                        // Missing arguments, or a missing key, throw IllegalArgumentException.
                        val seriesSlug = fragment.arguments?.getString("series-book-list-start-url") ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")
                        // The cast throws if the fragment's view is null or is not a ComposeView.
                        val rootView = fragment.view as ComposeView
                        val content = SeriesBookListBody(fragment, seriesSlug, 1)
                        // The body built from SeriesBookListBody is wrapped by d0.h_2.b under a
                        // fixed key and invoked at once with flags 0.
                        d0.h_2.b(composer, 2028021519, content).invoke(composer, 0)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a MyInboxActivity, whose resolved view model, tracker and
            // target-link navigation go to ViewModelScreen.
            13 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val activity = captured as MyInboxActivity
                        val viewModel = activity.viewModel.value
                        val tracker = activity.tracker
                        val navigation = activity.targetLinkNavigation
                        ViewModelScreen(viewModel, tracker, navigation, composer, 584, 0)
                    } else {
                        composer.skipToGroupEnd()
                    }
            14 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        // The activity comes from the LocalContext composition local, not from
                        // captured; captured supplies only the BookStateHolder.
                        val activity = composer.consume(LocalContext).requireActivity()
                        val padding = J0.m_2.b(Modifier, false, SemanticsConfigLambda(11))
                        val callback = captured as BookStateHolder
                        // ActionLambda case 27 receives both the BookStateHolder and the activity,
                        // so the click action can use both.
                        val onClick = ActionLambda(27, callback, activity)
                        // The button is of type ButtonType.SECONDARY, with the modifier built with
                        // SemanticsConfigLambda(11) and the click action above.
                        PrimaryButton(2131952146, ButtonType.SECONDARY, padding, false, null, onClick, composer, 0, 24)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a DynamicContentItem; its modifier is built with
            // SemanticsConfigLambda(12).
            15 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val context = J0.m_2.b(Modifier, false, SemanticsConfigLambda(12))
                        val itemList = captured as DynamicContentItem
                        // A null title is shown as an empty string, so the text node is still
                        // emitted and keeps its semantics modifier.
                        val title = itemList.title ?: ""
                        val style = AppTypography.titleStyle
                        S.f2.b(title, context, 0L, 0L, null, null, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65020)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured is cast to s3.B_2 and wrapped in case 9 of ComposeLayoutHelper.
            16 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        val navController = captured as s3.B_2
                        val composeLambda = ComposeLayoutHelper(navController, 9)
                        // composeContent receives the literal label "Technical issue messages"
                        // together with that lambda.
                        composeContent("Technical issue messages", composeLambda, composer, 6)
                    } else {
                        composer.skipToGroupEnd()
                    }
            // captured must be a BaseFiltersBottomSheetFragment, but the cast only happens after
            // the back-handling state has been set up.
            17 ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        // topBarBack comes from g9.n.D with an empty s3.K_2 array. It receives the
                        // back listener and is also passed to the dismiss action, FiltersScreen
                        // and ErrorView.
                        val topBarBack = g9.n.D(emptyArray<s3.K_2>(), composer)
                        composer.startReplaceableGroup(-71358906)
                        // The Boolean state starts as false and is created once. The same instance
                        // is shared with the back listener, the dismiss action and FiltersScreen,
                        // so all of them see one value.
                        var rememberedState = composer.rememberedValue()
                        if (rememberedState == Composer.Empty) {
                            rememberedState = V.p_2.N(false, V.N_2.f)
                            composer.updateRememberedValue(rememberedState)
                        }
                        val state = rememberedState as V.S_2<Boolean>
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(-71355838)
                        var rememberedListener = composer.rememberedValue()
                        // The listener is remembered, so topBarBack.b receives the same listener
                        // instance on every recomposition, not a new one each time.
                        if (rememberedListener == Composer.Empty) {
                            rememberedListener = BackButtonNavListener(state)
                            composer.updateRememberedValue(rememberedListener)
                        }
                        val callback = rememberedListener as s3.n
                        composer.endReplaceableGroup()
                        topBarBack.b(callback)
                        val fragment = captured as BaseFiltersBottomSheetFragment
                        // The view model's filter settings, data, label and actions are each read
                        // through V.p_2.w with the composer on each run.
                        val filterUiSettings = V.p_2.w(fragment.viewModel.filterUiSettings, composer)
                        val filtersData = V.p_2.w(fragment.viewModel.filtersData, composer)
                        val showUpgradeMessage = fragment.showUpgradeMessage
                        val showFilterBooksLabel = V.p_2.w(fragment.viewModel.filterBooksLabel, composer)
                        // LanguageSettingsData bundles the label value read above, the fragment's
                        // showUpgradeMessage and FilterFragmentAction case 0.
                        val filterTooltipData = LanguageSettingsData(showFilterBooksLabel, showUpgradeMessage, FilterFragmentAction(fragment, 0))
                        // dismissAction is reassigned on the fragment on every run, so the
                        // fragment holds an action built from the current state and topBarBack. It
                        // is set before FiltersScreen reads it as an argument.
                        fragment.dismissAction = DispatchingAction(state, topBarBack, fragment, 29)
                        val filterCallback = V.p_2.w(fragment.viewModel.filterActions, composer)
                        // FiltersScreen receives the shared state and topBarBack directly, and
                        // also through the dismiss action and ErrorView(18, fragment, topBarBack).
                        FiltersScreen(
                            filterUiSettings,
                            state,
                            filterTooltipData,
                            filterCallback,
                            topBarBack,
                            filtersData,
                            fragment.dismissAction,
                            FilterFragmentCallback(fragment, 0),
                            FilterFragmentAction(fragment, 1),
                            FilterFragmentAction(fragment, 2),
                            ErrorView(18, fragment, topBarBack),
                            FilterFragmentCallback(fragment, 1),
                            composer,
                            32816,
                            0,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }

            else ->
                if ((changed and 0x0b) != 0x02 || !composer.skipping) {
                        // Every caseIndex outside 0 to 17 runs this body: a column built with the
                        // a_2.l call (16 and 0) that holds the distribution bars between two
                        // spacers sized from the same dimension resource.
                        val padding = androidx.compose.foundation.layout.a_2.l(Modifier, 16f, 0.0f, 2)
                        val alignment = i0.a_2.o
                        // Column node
                        composer.startReplaceableGroup(-483455358)
                        val columnPolicy = E.y_2.a(E.m_2.c, alignment, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val constructor = D0.i_2.b
                        val columnMaterializer = B0.b0_2.i(padding)
                        // This layout emits a single node, so the applier check is written inline
                        // instead of being kept in a variable for reuse.
                        if (composer.applier !is V.d_2<*>) {
                            V.p_2.I()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        V.p_2.X(D0.i_2.e, composer, columnPolicy)
                        V.p_2.X(D0.i_2.d, composer, columnLocals)
                        val setKeyHash = D0.i_2.f
                        // As in the other layouts, the key hash is applied only when inserting or
                        // when it differs from the value stored in the slot.
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash)
                            composer.apply(columnHash, setKeyHash)
                        }
                        columnMaterializer.invoke(V.v0_2(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        UiComponents.spacer(e4.e_2.F(2131165398, composer), composer, 0)
                        // captured is cast to DistributionData here; any other type throws
                        // ClassCastException.
                        showDistributionBars(captured as DistributionData, composer, 0)
                        UiComponents.spacer(e4.e_2.F(2131165398, composer), composer, 0)
                        // Closes the content group, the node and the two outer groups in reverse
                        // order of opening.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    } else {
                        composer.skipToGroupEnd()
                    }
        }
    }
}
