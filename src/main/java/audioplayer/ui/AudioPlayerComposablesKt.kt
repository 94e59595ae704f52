/*
 * Builds the mini player bar in Compose. AudioPlayerScreen collects the view model's flows into
 * State objects, shows toasts for error and message events, and passes those states down to
 * PlayerLayout. PlayerLayout draws the cover, title and time left, then a play, pause or replay
 * button and a close button, with a progress bar along the bottom. Clicks go back up as callbacks:
 * play/pause reaches onPlayPauseClicked, and close and open go through ViewModelAction. Navigation
 * events are collected by ObserveState, which passes them to the Navigator.
 */
package audioplayer.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.audioplayer.miniplayer.MiniPlayerViewModel
import app.navigation.Navigator
import app.playback.PlaybackStarter
import app.player.model.PlayingItem
import app.player3.PlaybackMode
import app.routing.Router
import app.theme.AppTheme
import com.jalvolin.audioplayer.tracking.MiniPlayerTracker
import app.ui.common.AppText
import app.ui.common.DefaultImageOptions
import app.ui.common.ObserveEvents
import app.ui.common.pressClickable
import app.ui.common.rememberImageRequest
import app.util.durationContentDescription
import app.util.formatDuration
import coil.compose.AsyncImage
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering

/**
 * PlayerLayout applies these bounds through heightIn, so the bar can grow taller with larger text
 * but never past 120dp.
 */
val MiniPlayerMinHeight = 60.dp
val MiniPlayerMaxHeight = 120.dp
/**
 * With the 15dp padding on every side in TitleImage, the cover takes 30 + 2 × 15 = 60dp, which
 * matches MiniPlayerMinHeight.
 */
val CoverSize = 30.dp

@Composable
fun DurationLabel(timeLeftState: State<Long?>) {
    // Returns before composing anything while the time left is null, so the column then shows only
    // the title.
    val timeLeft = timeLeftState.value ?: return
    val context = LocalContext.current
    // Screen readers hear the spoken duration description rather than the formatted text.
    val modifier = Modifier.semantics {
        contentDescription = durationContentDescription(context, timeLeft)
    }
    val text = stringResource(2131952294, formatDuration(timeLeft))
    AppText(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.caption.copy(fontFeatureSettings = "tnum"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun TitleImage(coverUrl: String) {
    // The check is a strict less-than, so a scale of 1.5 keeps the cover and a scale of exactly
    // 2.0 already swaps it for the spacer.
    val fontScale = LocalDensity.current.fontScale
    // At large font scales the cover is replaced by a small gap
    if (fontScale < 2.0f) {
        AsyncImage(
            model = rememberImageRequest(coverUrl, DefaultImageOptions, 2131231395).build(),
            contentDescription = null,
            modifier = Modifier
                .padding(15.dp)
                .size(CoverSize),
        )
    } else {
        Spacer(Modifier.width(8.dp))
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BookProgressBar(bookProgressInPercentState: State<Float>) {
    // The track is transparent, so only the filled part is drawn over the bar's background, and
    // screen readers skip it.
    LinearProgressIndicator(
        progress = bookProgressInPercentState.value,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 6.dp)
            .semantics { invisibleToUser() },
        color = AppTheme.colors.primary,
        trackColor = Color.Transparent,
    )
}

@Composable
fun BookTitle(title: String) {
    // The announced text is a string resource formatted with the title, while the screen shows the
    // bare title.
    val description = stringResource(2131951680, title)
    AppText(
        text = title,
        modifier = Modifier.semantics { contentDescription = description },
        style = AppTheme.typography.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun CloseButton(onClose: () -> Unit) {
    val description = stringResource(2131951646)
    IconButton(
        onClick = onClose,
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = description },
        enabled = true,
    ) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

@Composable
fun InfoPanel(
    modifier: Modifier,
    timeLeftState: State<Long?>,
    bookState: State<PlayingItem?>,
) {
    // When there is no playing item, or the item has no book, the whole panel is left out, but the
    // play and close buttons still render.
    val book = bookState.value?.book
    if (book != null) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitleImage(book.coverUrl)
            Column(modifier = Modifier.padding(vertical = 4.dp)) {
                BookTitle(book.title)
                DurationLabel(timeLeftState)
            }
        }
    }
}

@Composable
fun PlayerLayout(
    bookState: State<PlayingItem?>,
    playbackState: State<AudioPlaybackState>,
    playbackModeState: State<PlaybackMode>,
    timeLeftState: State<Long?>,
    bookProgressState: State<Float>,
    onPlayPauseClick: (Boolean) -> Unit,
    onClose: () -> Unit,
    onOpenPlayer: () -> Unit,
) {
    // Tapping an empty part of the bar opens the full player. isTraversalGroup keeps the screen
    // reader moving through the children together.
    Box(
        modifier = Modifier
            .clickable { onOpenPlayer() }
            .fillMaxWidth()
            .semantics { isTraversalGroup = true }
            .heightIn(min = MiniPlayerMinHeight, max = MiniPlayerMaxHeight)
            .background(miniPlayerBackgroundColor(), RectangleShape),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            InfoPanel(
                modifier = Modifier
                    .weight(1f)
                    .pressClickable(onClick = { onOpenPlayer() }),
                timeLeftState = timeLeftState,
                bookState = bookState,
            )
            PlaybackButton(playbackState, playbackModeState, onPlayPauseClick)
            CloseButton(onClose)
        }
        // This box is laid over the row and aligned to the bottom, so the progress bar sits across
        // the lower edge of the bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
            BookProgressBar(bookProgressState)
        }
    }
}

@Composable
fun AudioPlayerScreen(
    viewModel: MiniPlayerViewModel,
    router: Router,
    navigator: Navigator,
    playbackStarter: PlaybackStarter,
    tracker: MiniPlayerTracker,
) {
    // This is called before the visibility check, so navigation events are observed even while the
    // bar is hidden.
    ObserveState(viewModel, router, navigator)
    val context = LocalContext.current
    // While the bar is not visible, none of the states below are collected and no toasts are
    // shown.
    if (viewModel.isVisible.collectAsState().value) {
        val playbackState = viewModel.playbackState.collectAsState()
        val currentBook = viewModel.currentBook.collectAsState()
        val timeLeft = viewModel.timeLeft.collectAsState()
        val bookProgress = viewModel.bookProgress.collectAsState()
        val playbackMode = viewModel.playbackMode.collectAsState()
        // Error and message events both become short toasts.
        ObserveEvents(viewModel.errorEvents) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        ObserveEvents(viewModel.messageEvents) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        PlayerLayout(
            bookState = currentBook,
            playbackState = playbackState,
            playbackModeState = playbackMode,
            timeLeftState = timeLeft,
            bookProgressState = bookProgress,
            onPlayPauseClick = { isPlayingOrBuffering ->
                viewModel.onPlayPauseClicked(
                    isPlayingOrBuffering,
                    playbackMode.value,
                    currentBook.value,
                    tracker,
                    playbackStarter,
                )
            },
            onClose = ViewModelAction(viewModel, 0),
            onOpenPlayer = ViewModelAction(viewModel, 1),
        )
    }
}

@Composable
fun ObserveState(
    viewModel: MiniPlayerViewModel,
    router: Router,
    navigator: Navigator,
) {
    val context = LocalContext.current
    // RESUMED is passed with the flow. Each event is handed to the navigator together with the
    // context, the view model and the router.
    ObserveEvents(viewModel.navigationEvents, Lifecycle.State.RESUMED) { event ->
        navigator.navigate(context, event, viewModel, router)
    }
}

@Composable
fun PlaybackButton(
    playbackStateState: State<AudioPlaybackState>,
    playbackModeState: State<PlaybackMode>,
    onPlayPauseClick: (Boolean) -> Unit,
) {
    val playbackState = playbackStateState.value
    // This flag comes from the playback state and is captured at composition for the click. The
    // label and icon follow the playback mode instead.
    val isPlayingOrBuffering = playbackState.isPlayingOrBuffering()
    // The when has no else, so it must cover every PlaybackMode value, and a new mode needs its
    // own branch here before this compiles.
    val (labelRes, iconRes) = when (playbackModeState.value) {
        PlaybackMode.PLAY -> 2131951688 to 2131231396
        PlaybackMode.PAUSE -> 2131951686 to 2131231390
        PlaybackMode.REPLAY -> 2131952268 to 2131231417
    }
    val description = stringResource(labelRes)
    IconButton(
        onClick = { onPlayPauseClick(isPlayingOrBuffering) },
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = description },
        enabled = true,
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null)
    }
}
