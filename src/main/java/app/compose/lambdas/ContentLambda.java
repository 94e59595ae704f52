/*
 * Composable content lambda whose branch in invoke is fixed by the constructor that built it, with
 * ten untyped slots holding that constructor's arguments. Kind 0 shows a tooltip while an int
 * state is 0, and passes an animated section that is visible only while that state is 1. Kind 1
 * renders the chapters content. The default branch, reached by kind 2, collects player, chapter
 * and overlay flows, builds helper objects, and wraps ScreenContent in a themed surface. Each
 * branch does its work unless the low bits of the second argument equal 2 and D() is true; in that
 * case it only calls R().
 */
package app.compose.lambdas;

import Dg.Unit;
import F.F_2;
import P.P_2;
import P.U_2;
import Qg.Function0;
import Qg.Function2;
import Qg.Function3;
import V.Q0_2;
import V.S_2;
import V.Y_2;
import ah.CoroutineScope;
import android.content.Context;
import androidx.lifecycle.r0_2;
import app.alertdialog.AlertDialogViewModel;
import app.audioplayer.AudioPlayerFacade;
import app.background.ViewModelStoreHelper;
import app.chapterlist.ChaptersViewModel;
import app.dispatch3.UiComponents;
import app.finish.CollectScaffoldEventsEffect;
import app.finish.ScreenContent;
import app.home2.AudioBookStore;
import app.player.PlayerComposables;
import app.player.PlayerComposablesKt;
import app.player.header.PlayerHeaderViewModel;
import app.player3.PlayerOverlayViewModel;
import app.playback.ChapterMenuAvailability;
import app.playback.PlayerViewModel;
import app.zalvara.ZalvaRaState;
import app.sleeptimer.SleepTimerViewModel;
import app.theme.ThemeKt;
import app.ui.compose.SwitchLambda;
import app.ui.compose2.ComposeUiHelpers;
import app.ui2.UiHelpers;
import audioplayer.fullscreen.BrareToNavigator;
import dh.g0_2;
import dh.l0_2;
import dh.o0_2;
import y.B_2;
import y.C_2;

public final class ContentLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the three constructors; invoke handles 0 and 1 explicitly, and 2 through
     * its default branch.
     */
    public final int kind;
    /**
     * Slots first through tenth hold constructor arguments as Object, and each branch casts them
     * back. A slot's type therefore depends on kind, and changing a constructor's slot order
     * requires the matching change in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;

    /**
     * Kind 1 constructor for the chapters view; its ten arguments fill the slots in parameter
     * order, from first through tenth.
     */
    public ContentLambda(S_2 state1, S_2 state2, S_2 state3,
                         ViewModelStoreHelper helper, Q0_2 resumeAfterChapterSelect,
                         Q0_2 closeChapters, S_2 dateHolderState,
                         F_2 listState, Q0_2 lazyListState, ChaptersViewModel viewModel) {
        this.kind = 1;
        this.first = state1;
        this.second = state2;
        this.third = state3;
        this.fourth = helper;
        this.fifth = resumeAfterChapterSelect;
        this.sixth = closeChapters;
        this.seventh = dateHolderState;
        this.eighth = listState;
        this.ninth = lazyListState;
        this.tenth = viewModel;
    }

    /**
     * Kind 0 constructor for the tooltip and animated section.
     */
    public ContentLambda(UiComponents uiComponents, FeatureModule featureModule, SizeHolder sizeHolder,
                         UiComponents uiComponents2, i0.l_2 modifier3, Function3 function3, Function0 function0,
                         B_2 enterTransition, C_2 exitTransition, Y_2 intState) {
        this.kind = 0;
        // Slots are not in parameter order here: uiComponents2 goes to second and featureModule to
        // third, matching the casts in the kind 0 branch.
        this.first = uiComponents;
        this.third = featureModule;
        this.fourth = sizeHolder;
        this.second = uiComponents2;
        this.fifth = modifier3;
        this.sixth = function3;
        this.seventh = function0;
        this.eighth = enterTransition;
        this.ninth = exitTransition;
        this.tenth = intState;
    }

    /**
     * Kind 2 constructor for the full player screen.
     */
    public ContentLambda(PlayerViewModel playerViewModel, BrareToNavigator navigator,
                         CoroutineScope coroutineScope, ChaptersViewModel chaptersViewModel,
                         PlayerOverlayViewModel viewModel3, SleepTimerViewModel sleepTimerViewModel,
                         PlayerHeaderViewModel headerViewModel, AlertDialogViewModel alertDialogViewModel,
                         Function0 function0, m.j_2 hostActivity) {
        this.kind = 2;
        this.first = playerViewModel;
        this.second = navigator;
        this.third = coroutineScope;
        this.fourth = chaptersViewModel;
        this.fifth = viewModel3;
        this.sixth = sleepTimerViewModel;
        // From here the slots leave parameter order: function0 goes to seventh, the header view
        // model to eighth, and the alert dialog view model to ninth, matching the casts in the
        // default branch.
        this.seventh = function0;
        this.eighth = headerViewModel;
        this.ninth = alertDialogViewModel;
        this.tenth = hostActivity;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        switch (this.kind) {
            case 0:
                V.o composer0 = (V.o) composer;
                // skip when nothing changed and the composer allows skipping
                if ((((Number) integer).intValue() & 11) != 2 || !composer0.D()) {
                    composer0.X(-995717724);
                    Y_2 intState = (Y_2) tenth;
                    // The tooltip renders only when the int state is 0, and its modifier is
                    // derived from the fifth slot with a fraction of 0.0f.
                    if (intState.h() == 0) {
                        i0.l_2 tooltipModifier = PlayerComposablesKt.modifierWithFraction((i0.l_2) fifth, 0.0f);
                        Function3 actionButton = (Function3) sixth;
                        Function0 speedIncrement = (Function0) seventh;
                        UiHelpers.TooltipContent((UiComponents) first, (FeatureModule) third,
                                (SizeHolder) fourth, (UiComponents) second, tooltipModifier,
                                actionButton, speedIncrement, composer0, 0, 0);
                    }
                    composer0.u(false);
                    // The section's visibility flag is true only for state 1. For example, state 0
                    // renders the tooltip with the flag false, while state 2 renders no tooltip
                    // and also passes false.
                    boolean isVisible = intState.h() == 1;
                    Function0 speedInc = (Function0) seventh;
                    Y_2 intState2 = (Y_2) tenth;
                    UiComponents secondModifier = (UiComponents) first;
                    FeatureModule keyboardModifier = (FeatureModule) third;
                    SizeHolder sizeHolder = (SizeHolder) fourth;
                    UiComponents thirdModifier = (UiComponents) second;
                    i0.l_2 navBar = (i0.l_2) fifth;
                    Function3 content = (Function3) sixth;
                    // SectionContent gets the same slot values as the tooltip, but with the
                    // unadjusted fifth modifier, plus the int state so it can read the current
                    // value itself.
                    d0.c lambda = d0.h_2.b(composer0, 1700495334, new SectionContent(secondModifier,
                            keyboardModifier, sizeHolder, thirdModifier, navBar, content, speedInc, intState2));
                    // The eighth and ninth slots supply the enter and exit transitions for the
                    // wrapped section.
                    androidx.compose.animation.a_2.d(isVisible, null, (B_2) eighth,
                            (C_2) ninth, null, lambda, composer0, 196608, 18);
                    break;
                }
                composer0.R();
                break;
            case 1:
                V.o composer1 = (V.o) composer;
                if ((((Number) integer).intValue() & 11) != 2 || !composer1.D()) {
                    Q0_2 toggleState = (Q0_2) fifth;
                    ChaptersViewModel chaptersViewModel = (ChaptersViewModel) tenth;
                    // A new SwitchLambda bound to the chapters view model is created each time
                    // this branch runs, and is passed as the last content argument.
                    SwitchLambda switchLambda = new SwitchLambda(chaptersViewModel, 12);
                    Q0_2 closeChaptersState = (Q0_2) ninth;
                    PlayerComposables.ChaptersContent((Q0_2) first, (Q0_2) second,
                            (Q0_2) third, (ViewModelStoreHelper) fourth,
                            toggleState, (Q0_2) sixth, (Q0_2) seventh,
                            (F_2) eighth, closeChaptersState, switchLambda, composer1, 0);
                    break;
                }
                composer1.R();
                break;
            default:
                V.o composer2 = (V.o) composer;
                if ((((Number) integer).intValue() & 11) != 2 || !composer2.D()) {
                    U_2 resourceService = P_2.e(composer2);
                    P.S_2 scaffold = P_2.d(resourceService, composer2, 2);
                    PlayerViewModel playerViewModel = (PlayerViewModel) first;
                    // The player UI state is obtained once here and shared by ContentScreen and
                    // ScreenContent.
                    S_2 playerState = V.p_2.w(playerViewModel.playerUiState, composer2);
                    BrareToNavigator navigator = (BrareToNavigator) second;
                    PlayerComposablesKt.ContentScreen(resourceService, playerState,
                            playerViewModel.screenConfig, navigator, (CoroutineScope) third,
                            composer2, 33280);
                    ChaptersViewModel chaptersViewModel = (ChaptersViewModel) fourth;
                    S_2 chaptersState = V.p_2.w(chaptersViewModel.isPlayingState, composer2);
                    // isPlaying is read once and passed to ScreenContent by value, while
                    // chaptersState itself also goes to ToggleSwitch and ScreenContent.
                    boolean isPlaying = ((Boolean) chaptersState.getValue()).booleanValue();
                    PlayerOverlayViewModel playerViewModel3 = (PlayerOverlayViewModel) fifth;
                    S_2 bottomScrollState = V.p_2.w(playerViewModel3.showBottomOverlayFlow, composer2);
                    S_2 followDeviceTheme = PlayerComposablesKt.rememberFollowDeviceTheme(playerViewModel.followDeviceThemeFlow, composer2);
                    boolean settingEnabled = ((Boolean) V.p_2.w(playerViewModel.settingEnabled, composer2).getValue()).booleanValue();
                    S_2 autoScrollState = V.p_2.w(playerViewModel3.sessionFlow, composer2);
                    CoroutineScope scope = (CoroutineScope) third;
                    // A new ViewModelStoreHelper is built from the chapters view model, the
                    // coroutine scope and the scaffold each time this branch runs.
                    ViewModelStoreHelper viewModelStoreHelper = new ViewModelStoreHelper(chaptersViewModel, scope, scaffold);
                    // isActive is true only when touch exploration is off for the Context obtained
                    // from the composer.
                    boolean isActive = !ComposeUiHelpers.isTouchExplorationActive((Context) composer2.n(E0.Y_2.b));
                    g0_2 homeDataFlow = playerViewModel.bookFlow;
                    AudioBookStore homeFunction = new AudioBookStore(homeDataFlow, 18);
                    g0_2 playbackState = ((AudioPlayerFacade) playerViewModel.audioPlayer).playbackState;
                    // ChapterMenuAvailability captures the current isActive, which is why the
                    // combined flow below must be rebuilt when isActive changes.
                    ChapterMenuAvailability chapterMenuAvailability = new ChapterMenuAvailability(isActive, playerViewModel, null);
                    // The combined state is started in the view model scope once and remembered,
                    // and again only when isActive changes.
                    boolean isActiveChanged = composer2.h(Boolean.valueOf(isActive));
                    Object combinedState = composer2.M();
                    if (isActiveChanged || combinedState == V.k_2.a) {
                        // The combined inputs are sourceFlow, the AudioBookStore built on
                        // bookFlow, the audio player's playbackState, and the menu availability,
                        // started in the player view model's scope.
                        combinedState = l0_2.A(l0_2.i(playerViewModel.sourceFlow, homeFunction, playbackState, chapterMenuAvailability),
                                r0_2.n(playerViewModel), o0_2.a(), null);
                        composer2.j0(combinedState);
                    }
                    S_2 hintState = V.p_2.w((g0_2) combinedState, composer2);
                    // The hint state from the combined flow is wrapped once per run of this
                    // branch.
                    ZalvaRaState zalvaRaState = new ZalvaRaState(hintState);
                    U_2 resources = scaffold.a;
                    V.p_2.e(new CollectScaffoldEventsEffect(scaffold, chaptersViewModel, null),
                            composer2, resources);
                    PlayerComposablesKt.ToggleSwitch(followDeviceTheme, chaptersState, composer2, 0);
                    // The follow-device-theme value is read after ToggleSwitch has received the
                    // same state, and becomes ThemedSurface's first argument.
                    boolean followDevice = ((Boolean) followDeviceTheme.getValue()).booleanValue();
                    // The slots are cast into locals again so that ScreenContent receives them in
                    // its own parameter order, which differs from slot order.
                    ChaptersViewModel chaptersVM = (ChaptersViewModel) fourth;
                    PlayerViewModel playerVM = (PlayerViewModel) first;
                    SleepTimerViewModel sleepTimerVM = (SleepTimerViewModel) sixth;
                    PlayerOverlayViewModel playerVM3 = (PlayerOverlayViewModel) fifth;
                    PlayerHeaderViewModel headerVM = (PlayerHeaderViewModel) eighth;
                    AlertDialogViewModel alertDialogVM = (AlertDialogViewModel) ninth;
                    BrareToNavigator nav = (BrareToNavigator) second;
                    Function0 onAction = (Function0) seventh;
                    m.j_2 activity = (m.j_2) tenth;
                    CoroutineScope coroutineScope = (CoroutineScope) third;
                    ThemeKt.ThemedSurface(followDevice, d0.h_2.b(composer2, -1459284110,
                            new ScreenContent(isPlaying, settingEnabled, scaffold, chaptersVM, viewModelStoreHelper,
                                    bottomScrollState, followDeviceTheme, zalvaRaState, playerVM, sleepTimerVM,
                                    playerVM3, headerVM, alertDialogVM, nav, onAction, chaptersState,
                                    activity, playerState, coroutineScope, autoScrollState)), composer2, 48, 0);
                    break;
                }
                composer2.R();
                break;
        }
        return Unit.a;
    }
}
