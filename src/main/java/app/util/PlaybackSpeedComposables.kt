/*
 * Provides the Compose UI for the playback-speed bottom sheet and a remote-config editor screen.
 * PlaybackSpeedSheet connects a PlaybackSpeedViewModel to the stateless PlaybackSpeedSheetContent.
 * That content draws a title, a speed selector, two rows of preset buttons built by
 * PlaybackSpeedButtons, and a close button. Speeds are formatted with the default locale's decimal
 * symbols throughout. rememberSpeedSheetState creates a saveable sheet state that starts hidden.
 * EditRemoteConfigScreen lists config entries below a button that asks its view model to update.
 */
package app.util

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Path
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.error.ApiErrorMapper
import buttons.ItemContent
import buttons.PrimaryButton
import com.jalvolin.api.error.ErrorBody
import com.jalvolin.api.exception.ApiException
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.fasterxml.jackson.databind.node.ObjectNode
import com.squareup.moshi.Moshi
import components.TitleButton
import app.bottomsheet.BottomSheetState
import design.PrimaryButtonStyle
import design.SecondaryButtonStyle
import design.SheetDefaults
import app.bottomsheet.SheetValue
import app.di2.AppComponent
import files.FileNameChecks
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import xmlmodel.Length
import playbackspeed.PlaybackSpeedDimens
import playbackspeed.PlaybackSpeedViewModel
import debug.settings.RemoteConfigViewModel
import remoteconfig.remoteConfigEntries
import retrofit2.HttpException
import retrofit2.Response
import selector.AudioSpeedSelector
import sheet.SheetTitle
import theme.AppTheme

/**
 * The playback-speed sheet and the remote-config editor screen, split out of
 * PlaybackSpeedUtils.
 */
object PlaybackSpeedComposables {
    /**
     * onDismiss is captured when the state is first created or restored. A different onDismiss
     * passed in a later recomposition is not used until the state is recreated.
     */
    @Composable
    fun rememberSpeedSheetState(
        onDismiss: ((SheetValue) -> Unit)?,
    ): BottomSheetState {
        // The same spec value serves as a rememberSaveable key and is also given to every new or
        // restored state.
        val animationSpec = SheetDefaults.animationSpec
        // Only currentValue is saved; a restored state takes onDismiss from this call. A change in
        // animationSpec, a key here, recreates the state.
        val sheetState =
            rememberSaveable(
                SheetValue.Hidden,
                animationSpec,
                saver =
                    Saver(
                        save = { state -> state.currentValue },
                        restore = { value -> BottomSheetState(value, animationSpec, onDismiss) },
                    ),
            ) {
                // On first composition the sheet state begins in SheetValue.Hidden.
                BottomSheetState(
                    SheetValue.Hidden,
                    animationSpec,
                    onDismiss,
                )
            }
        return sheetState
    }


    /**
     * A full-screen column holds a title row with a back action, an update button, and then a lazy
     * list of entries that reads from the same view model.
     */
    @Composable
    fun EditRemoteConfigScreen(
        viewModel: RemoteConfigViewModel,
        navController: NavController,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.background, RectangleShape)
        ) {
            // The title row's action only pops navController's back stack, so this screen must be
            // shown as a destination of that controller.
            TitleButton(
                title = "View/Edit Remote Config",
                clickAction = { navController.popBackStack() },
            )
            // The button only calls viewModel.updateRemoteConfig(). Nothing here waits for the
            // result or shows it.
            ItemContent(
                text = "Update Remote Config",
                style = PrimaryButtonStyle,
                modifier = Modifier.padding(dimensionResource(2131165399)).fillMaxWidth(),
                onClick = { viewModel.updateRemoteConfig() },
            )
            // The LazyColumn content lambda runs in the list's item-declaring scope, not in
            // composition, so remoteConfigEntries declares the rows rather than drawing them.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                remoteConfigEntries(viewModel)
            }
        }
    }

    /**
     * Draws one row of buttons, one per speed. Each onClick passes the exact Float from the list,
     * not its formatted text. Because every button has the same weight, N buttons split the width
     * left after spacing into N equal parts. For example, three buttons each get a third, and the
     * value 0.45 itself makes no difference.
     */
    @Composable
    fun PlaybackSpeedButtons(speeds: List<Float>, onClick: (Float) -> Unit) {
        // spacedBy puts the gap only between buttons, never before the first or after the last.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PlaybackSpeedDimens.spacing),
        ) {
            // Each button shows its speed twice, as "0.00x" and "0.00" with default-locale
            // symbols. For example 1.5 gives "1.50x" and "1.50", or "1,50x" where the comma is the
            // decimal separator.
            speeds.forEach { speed ->
                ItemContent(
                    text =
                        DecimalFormat(
                            "0.00x",
                            DecimalFormatSymbols(Locale.getDefault()),
                        )
                            .format(speed),
                    style = SecondaryButtonStyle,
                    modifier = Modifier.weight(0.45f),
                    secondaryText =
                        DecimalFormat(
                            "0.00",
                            DecimalFormatSymbols(Locale.getDefault()),
                        )
                            .format(speed),
                    onClick = { onClick(speed) },
                )
            }
        }
    }

    /**
     * Every value arrives as a parameter and every action leaves through a callback, so this
     * content needs no view model. onSpeedSelected receives the selector's index together with the
     * playbackSpeeds entry at that index.
     */
    @Composable
    fun PlaybackSpeedSheetContent(
        playbackSpeeds: List<Float>,
        buttonSpeeds: List<Float>,
        playbackSpeedState: State<Float?>,
        onCloseClick: () -> Unit,
        onSpeedSelected: (Int, Float) -> Unit,
        onButtonClick: (Float) -> Unit,
        scrollToIndexFlow: Flow<Int>,
        onScroll: (Int) -> Unit,
    ) {
        // The background comes before the inset padding, so the surface colour also fills the area
        // behind the navigation bar, while the content stays above it.
        Column(
            modifier =
                Modifier.background(AppTheme.colors.surface, RectangleShape)
                    .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            SheetTitle(titleRes = 2131951778)
            // Pads all children by the shared spacing and stacks, in order, the selector, the two
            // preset rows and the close button.
            Column(modifier = Modifier.fillMaxWidth().padding(PlaybackSpeedDimens.spacing)) {
                // The selector is not shown until the speed is known. If the current speed is not
                // in playbackSpeeds, indexOf passes -1.
                if (playbackSpeedState.value != null) {
                    // Both label lists map the same playbackSpeeds, so index i in either list and
                    // in playbackSpeeds means the same speed. onSpeedChanged then maps an index
                    // back to its Float. indexOf compares Floats exactly: with 1.5f in the list, a
                    // current speed of 1.4999f is not found.
                    AudioSpeedSelector(
                        speeds =
                            playbackSpeeds.map { speed ->
                                DecimalFormat(
                                    "0.00x",
                                    DecimalFormatSymbols(Locale.getDefault()),
                                )
                                    .format(speed)
                            },
                        correctSpeeds =
                            playbackSpeeds.map { speed ->
                                DecimalFormat(
                                    "0.00",
                                    DecimalFormatSymbols(Locale.getDefault()),
                                )
                                    .format(speed)
                            },
                        currentIndex = playbackSpeeds.indexOf(playbackSpeedState.value),
                        onSpeedChanged = { index -> onSpeedSelected(index, playbackSpeeds[index]) },
                        scrollToIndexFlow = scrollToIndexFlow,
                        onScroll = onScroll,
                    )
                }
                // This spacer is drawn whether or not the selector is shown.
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.selectorSpacing))
                // The first two presets form the top row and the rest the second row. buttonSpeeds
                // needs at least two entries, or subList throws IndexOutOfBoundsException.
                PlaybackSpeedButtons(
                    speeds = buttonSpeeds.subList(0, 2),
                    onClick = { speed -> onButtonClick(speed) },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.spacing))
                // Every preset from index 2 on goes into the second row. For example, five presets
                // give a row of two and a row of three. With exactly two presets, this row is
                // empty, yet the spacers around it still take their height.
                PlaybackSpeedButtons(
                    speeds = buttonSpeeds.subList(2, buttonSpeeds.size),
                    onClick = { speed -> onButtonClick(speed) },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.closeButtonSpacing))
                // The close button only calls onCloseClick. Hiding the sheet is left to that
                // callback.
                PrimaryButton(
                    textRes = 2131952192,
                    style = PrimaryButtonStyle,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onCloseClick() },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.bottomSpacing))
            }
        }
    }

    /**
     * Takes the option and preset lists from constants on PlaybackSpeedBottomSheetFragment. The
     * current speed comes from the view model's playbackSpeed flow, collected as State, and
     * selections and button clicks go back to the view model.
     */
    @Composable
    fun PlaybackSpeedSheet(
        viewModel: PlaybackSpeedViewModel,
        onCloseClick: () -> Unit,
        onScroll: (Int) -> Unit,
    ) {
        // remember(onCloseClick) keeps the same wrapper lambda for as long as onCloseClick is
        // unchanged, so the content receives a stable close callback.
        PlaybackSpeedSheetContent(
            playbackSpeeds = PlaybackSpeedBottomSheetFragment.SPEED_OPTIONS,
            buttonSpeeds = PlaybackSpeedBottomSheetFragment.SPEED_PRESETS,
            playbackSpeedState = viewModel.playbackSpeed.collectAsState(),
            onCloseClick = remember(onCloseClick) { { onCloseClick() } },
            onSpeedSelected = { index, speed -> viewModel.onSpeedSelected(index, speed) },
            onButtonClick = { speed -> viewModel.onSpeedButtonClick(speed) },
            scrollToIndexFlow = viewModel.scrollToIndexFlow,
            onScroll = onScroll,
        )
    }

}
