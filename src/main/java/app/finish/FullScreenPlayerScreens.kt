/*
 * Builds the full-screen audio player screen in Compose. FullScreenPlayer turns the StateFlows of
 * the player, controls, sleep timer and header view models into State holders. It groups them into
 * per-section bundles, wires up the listeners, and starts the dialogs, effects and event
 * collection. It then hands everything to FullScreenPlayerContent, which lays out toolbar, header,
 * slider, controls and action buttons in one column. Some States, such as the toolbar action and
 * play-until-chapter-end states, are collected once and shared between bundles, so every section
 * reads the same value.
 */
package app.finish

import E.L_2
import E.m_2
import E0.r_2
import app.ui.screens.PlayerActionButtonsState
import actionbuttonsui.PlayerActionButtons
import app.alertdialog.JalvoLinAlertDialogViewModel
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import chapters.ChaptersBottomSheetClickListener
import app.dispatch3.PlayerActionButtonsClickListener
import clicklisteners.PlayerToolbarClickListener
import controlsactions.ControlsActivityCallback
import controlseffects.PlayerControlsEffects
import dh.o0_2
import flowmapping.MappedFlow
import headerclicks.PlayerHeaderClickListener
import i0.a_2
import kotlinx.coroutines.flow.stateIn
import modifiers.paddingFromInsets
import app.playback.PlayerViewModel
import app.player3.PlayerControlsStates
import playercontrols.PlayerControlsViewModel
import app.player3.PlayerSliderStates
import playerheader.PlayerHeader
import app.player.header.PlayerHeaderStates
import com.jalvolin.audioplayer.ui.fullscreen.header.PlayerHeaderViewModel
import app.zalvara.ZalvaRaState
import audioplayer.fullscreen.BrareToNavigator
import playertoolbar.PlayerToolbar
import playertoolbar.findActivity
import playerui.CollectEvents
import playerui.PlayerControls
import playerui.PlayerSlider
import screenevents.PlayerScreenEventHandler
import app.sleeptimer.SleepTimeProgressState
import app.sleeptimer.SleepTimerUIStates
import app.sleeptimer.SleepTimerViewModel
import slideractions.SliderChangeListener
import spacing.VerticalSpacer
import app.player.toolbar.PlayerToolbarStates

/**
 * Holds no view models: it only reads the passed State holders, ChapterSheetPeek and
 * FullScreenPlayerDefaults, and routes all input back through the listeners and callbacks it
 * receives.
 */
@Composable
fun FullScreenPlayerContent(
    toolbarStates: PlayerToolbarStates,
    playerHeaderStates: PlayerHeaderStates,
    playerControlsStates: PlayerControlsStates,
    playerActionButtonsStates: PlayerActionButtonsState,
    playerSliderStates: PlayerSliderStates,
    isChapterEnabledState: State<Boolean>,
    playerScreenClickListener: PlayerActionButtonsClickListener,
    sliderActionHandler: PlayerToolbarClickListener,
    playerScreenEventListener: PlayerScreenEventListener,
    onSleepTimerAction: (Any?) -> Unit,
    onSliderEvent: (Any?) -> Unit,
    headerClickListener: PlayerHeaderClickListener,
    zalvaRaState: ZalvaRaState,
    screenEventHandler: PlayerScreenEventHandler,
    sliderChangeListener: SliderChangeListener
) {
    // Leave room at the bottom for the chapter sheet while it is shown
    val bottomPaddingTarget = if (isChapterEnabledState.value) {
        // ChapterSheetPeek is consulted only when chapters are enabled; if it is visible with a
        // height of 56.dp the target becomes 56.dp, otherwise 0.dp.
        if (ChapterSheetPeek.isVisible()) ChapterSheetPeek.height else 0.dp
    } else {
        0.dp
    }
    // Animates from the previous target instead of jumping, so content slides as the sheet appears
    // or disappears; the label only names the animation for tooling.
    val bottomPadding by animateDpAsState(
        targetValue = bottomPaddingTarget,
        label = "FullScreenBottomPaddingLabel"
    )

    // Order matters: background comes before padding, so the colour also fills the animated bottom
    // padding and the area added by paddingFromInsets.
    Column(
        modifier = Modifier
            .background(FullScreenPlayerDefaults.backgroundColor())
            .padding(bottom = bottomPadding)
            .paddingFromInsets(r_2.l, L_2(3, 13))
            .then(d_2.c),
        verticalArrangement = m_2.g,
        horizontalAlignment = a_2.o
    ) {
        // Children stack top to bottom in this order; toolbar, controls and action buttons share
        // playerScreenClickListener, zalvaRaState and screenEventHandler.
        PlayerToolbar(toolbarStates, zalvaRaState, playerScreenClickListener, sliderActionHandler, screenEventHandler)
        // weight(1f, fill = false) gives the header at most the space the other children leave
        // without stretching it to fill that space, so it is the child that gives way on short
        // screens.
        PlayerHeader(Modifier.weight(1f, fill = false), playerHeaderStates, playerScreenClickListener, headerClickListener)
        PlayerSlider(playerSliderStates, playerScreenEventListener, onSliderEvent, sliderChangeListener)
        // The same sectionSpacing gap separates slider, controls and action buttons.
        VerticalSpacer(d_2.e(Modifier, FullScreenPlayerDefaults.sectionSpacing))
        PlayerControls(playerControlsStates, zalvaRaState, playerScreenClickListener, screenEventHandler, onSleepTimerAction)
        VerticalSpacer(d_2.e(Modifier, FullScreenPlayerDefaults.sectionSpacing))
        PlayerActionButtons(
            Modifier,
            playerActionButtonsStates,
            zalvaRaState,
            playerScreenClickListener,
            screenEventHandler,
            isChapterEnabledState
        )
        // With chapters disabled there is no sheet padding, so a fixed 16.dp spacer sits below the
        // buttons; with chapters enabled only the animated padding, which may be zero, follows
        // them.
        if (!isChapterEnabledState.value) {
            VerticalSpacer(d_2.e(Modifier, 16.dp))
        }
    }
}

/**
 * collectAsState turns each flow into State, so a new emission recomposes the readers of that
 * State; the bundles and listeners are then built from the same view models.
 */
@Composable
fun FullScreenPlayer(
    fullScreenPlayerViewModel: PlayerViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    playerControlsViewModel: PlayerControlsViewModel,
    playerHeaderViewModel: PlayerHeaderViewModel,
    alertDialogViewModel: JalvoLinAlertDialogViewModel,
    navigation: BrareToNavigator,
    onBrareToClicked: () -> Unit,
    isChapterEnabledState: State<Boolean>,
    playerScreenEventListener: PlayerScreenEventListener,
    onSliderEvent: (Any?) -> Unit,
    zalvaRaState: ZalvaRaState,
    chaptersBottomSheetClickListener: ChaptersBottomSheetClickListener,
    onDismissClicked: () -> Unit
) {
    // playerState is read by no section directly; it goes only to playerScreenClickListener below.
    val playerState = fullScreenPlayerViewModel.playerState.collectAsState()
    // Collected once and reused in the toolbar, controls, action-button and slider bundles, so all
    // four see one value.
    val playerToolbarActionState = fullScreenPlayerViewModel.playerToolbarActionState.collectAsState()
    val playUntilChapterEndState = playerControlsViewModel.playUntilChapterEndState.collectAsState()
    val toolbarState = fullScreenPlayerViewModel.toolbarState.collectAsState()
    val toolbarStates = PlayerToolbarStates(playerToolbarActionState, toolbarState)

    val audiobookViewState = fullScreenPlayerViewModel.audiobookViewState.collectAsState()
    val coverImageState = fullScreenPlayerViewModel.coverImageState.collectAsState()
    val seriesTitleViewState = fullScreenPlayerViewModel.seriesTitleViewState.collectAsState()
    val sleepTimerBubbleState = fullScreenPlayerViewModel.sleepTimerBubbleState.collectAsState()
    val autoRewindFlapViewState = playerControlsViewModel.autoRewindFlapViewState.collectAsState()
    val endOfChapterOrBookType = sleepTimerViewModel.endOfChapterOrBookType.collectAsState()

    val context = LocalContext.current
    // remember keyed on the view model and context keeps one mapped StateFlow across
    // recompositions and rebuilds it only when either key changes; stateIn ties sharing to
    // viewModelScope rather than to this composition, and the SleepTimeProgressState with 0f
    // progress is the value read before the first emission.
    val remainingTime = remember(sleepTimerViewModel, context) {
        MappedFlow(sleepTimerViewModel.sleepTimerRepository.timerState, sleepTimerViewModel, context, 3)
            .stateIn(sleepTimerViewModel.viewModelScope, o0_2.a(), SleepTimeProgressState(Pair("", ""), 0f))
    }.collectAsState()
    val currentState = sleepTimerViewModel.currentState.collectAsState()

    val playerHeaderStates = PlayerHeaderStates(
        audiobookViewState = audiobookViewState,
        coverImageState = coverImageState,
        seriesTitleViewState = seriesTitleViewState,
        sleepTimerBubbleState = sleepTimerBubbleState,
        autoRewindFlapViewState = autoRewindFlapViewState,
        sleepTimerUIStates = SleepTimerUIStates(
            remainingTime = remainingTime,
            currentState = currentState,
            endOfChapterOrBookType = endOfChapterOrBookType
        )
    )

    // Mixes sources: most states come from playerControlsViewModel, countdownTimerViewState from
    // sleepTimerViewModel, and the two shared states collected above.
    val playerControlsStates = PlayerControlsStates(
        coverImageViewState = playerControlsViewModel.coverImageViewState.collectAsState(),
        playerToolbarActionState = playerToolbarActionState,
        seekbarTimeStates = playerControlsViewModel.seekbarTimeStates.collectAsState(),
        voiceGuideActionButtonViewState = playerControlsViewModel.voiceGuideActionButtonViewState.collectAsState(),
        playUntilChapterEndState = playUntilChapterEndState,
        countdownTimerViewState = sleepTimerViewModel.countdownTimerViewState.collectAsState(),
        prominentActionsState = playerControlsViewModel.prominentActionsState.collectAsState()
    )

    val playerActionButtonsStates = PlayerActionButtonsState(
        playerActionButtonsViewState = fullScreenPlayerViewModel.playerActionButtonsViewState.collectAsState(),
        playUntilChapterEndState = playUntilChapterEndState,
        toolbarActionState = playerToolbarActionState
    )

    val playerSliderStates = PlayerSliderStates(
        seekbarMeterState = playerControlsViewModel.seekbarMeterState.collectAsState(),
        playerToolbarActionState = playerToolbarActionState
    )

    // One activity lookup feeds both event handlers, the controls callback, the toolbar listener
    // and the action-button listener.
    val activity = findActivity(LocalContext.current)

    FullScreenPlayerAlertDialogs(fullScreenPlayerViewModel, alertDialogViewModel, navigation)
    PlayerControlsEffects(playerControlsViewModel)
    // Player events and sleep-timer events are collected separately, each with its own
    // ActivityEventHandler variant over the same activity.
    CollectEvents(fullScreenPlayerViewModel.events, onEvent = ActivityEventHandler(activity, 0))
    CollectEvents(sleepTimerViewModel.events, onEvent = ActivityEventHandler(activity, 1))

    // Two composition-bound scopes: one serves only the header listener, the other only the
    // action-button listener; both are cancelled when FullScreenPlayer leaves the composition.
    val headerCoroutineScope = rememberCoroutineScope()
    val coroutineScope = rememberCoroutineScope()

    val controlsAction = ControlsActivityCallback(16, playerControlsViewModel, activity)
    // Built anew on each recomposition and configured by property assignment; all eleven
    // properties are set before it reaches FullScreenPlayerContent, so any new property needs its
    // assignment here as well.
    val playerScreenClickListener = PlayerActionButtonsClickListener()
    playerScreenClickListener.playerControlsViewModel = playerControlsViewModel
    playerScreenClickListener.controlsAction = controlsAction
    playerScreenClickListener.onDismissClicked = onDismissClicked
    playerScreenClickListener.navigation = navigation
    playerScreenClickListener.activity = activity
    playerScreenClickListener.onBrareToClicked = onBrareToClicked
    playerScreenClickListener.fullScreenPlayerViewModel = fullScreenPlayerViewModel
    playerScreenClickListener.sleepTimerViewModel = sleepTimerViewModel
    playerScreenClickListener.playerState = playerState
    playerScreenClickListener.chaptersBottomSheetClickListener = chaptersBottomSheetClickListener
    playerScreenClickListener.coroutineScope = coroutineScope

    val sliderActionHandler = PlayerToolbarClickListener(navigation, activity, fullScreenPlayerViewModel)
    val screenEventHandler = PlayerScreenEventHandler(fullScreenPlayerViewModel)
    val headerClickListener = PlayerHeaderClickListener(playerHeaderViewModel, headerCoroutineScope, fullScreenPlayerViewModel)
    val sliderChangeListener = SliderChangeListener(playerControlsViewModel, 18)

    // onSleepTimerAction is the only callback created at this call rather than passed in or built
    // above.
    FullScreenPlayerContent(
        toolbarStates = toolbarStates,
        playerHeaderStates = playerHeaderStates,
        playerControlsStates = playerControlsStates,
        playerActionButtonsStates = playerActionButtonsStates,
        playerSliderStates = playerSliderStates,
        isChapterEnabledState = isChapterEnabledState,
        playerScreenClickListener = playerScreenClickListener,
        sliderActionHandler = sliderActionHandler,
        playerScreenEventListener = playerScreenEventListener,
        onSleepTimerAction = SleepTimerAction(sleepTimerViewModel, 0),
        onSliderEvent = onSliderEvent,
        headerClickListener = headerClickListener,
        zalvaRaState = zalvaRaState,
        screenEventHandler = screenEventHandler,
        sliderChangeListener = sliderChangeListener
    )
}
