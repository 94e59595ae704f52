/*
 * Builds a loading screen that animates into user-stats content, driven by three StateFlows of
 * DynamicBannerViewModel that ScreenContent collects. Every animation comes from
 * rememberFloatAnimation, a tween between two floats picked by a boolean state. Four follow
 * loadingState and make up the loader, and three follow bannerState and collapse the overlay and
 * coloured boxes. While stats load, ConfirmDialog shows the loader at full height. Once items
 * arrive, UserStatsContent renders. In the UserStatsLoadingComplete state, ContentList also draws
 * the collapsing overlay on top until it writes UserStatsSuccess into the view model's state.
 */
package app.banner

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.navigation.ScreenNavigator
import app.theme.ColorPalette
import app.theme.ThemedSurface
import app.theme.Typography
import app.theme.currentColorScheme
import app.ui.components.AppText
import app.ui.components.BackNavigationHandler
import app.ui.compose2.ComposeUiHelpers
import com.jalvolin.common.view.ErrorView
import app.userstats.UserStatsContent

/**
 * Easing shared by every tween that rememberFloatAnimation builds.
 */
val defaultEasing = z.v_2(1.0f, 0.0f)
val ElementDelayStep = 160f
val ElementSpacing = 8 * 8f

@Composable
fun LoadingBox(progress: State<Float>, color: Color) {
    // fillMaxHeight takes a fraction, so progress 1f fills the parent's height and 0f collapses
    // the box; the transition values animate between the two.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(progress.value)
            .background(color, RectangleShape)
    )
}

@Composable
fun LoadingBoxes(first: State<Float>, second: State<Float>) {
    // Purple uses the first state, which ContentList fills with toBackgroundColor, the
    // bottomBoxAnimation with a 320 ms delay. Red gets fromBackgroundColor, the topBoxAnimation
    // with a 160 ms delay.
    LoadingBox(first, ColorPalette.purple)
    LoadingBox(second, ColorPalette.red)
}

@Composable
fun LabeledText(text: String, state: State<Float>) {
    val style = Typography.title.copy(textAlign = TextAlign.Center)
    val modifier = Modifier
        .padding(horizontal = 16.dp)
        .clip(RectangleShape)
    AppText(
        text,
        modifier.graphicsLayer { translationY = state.value },
        style,
        fontScale = 1f
    )
}

@Composable
fun ContentList(
    list: List<UserStat>,
    viewModel: DynamicBannerViewModel,
    transitionData: TransitionAnimationData,
    loaderData: InitialLoaderAnimationData,
    visible: State<Boolean>
) {
    LoadingBoxes(
        transitionData.toBackgroundColor.animationValue,
        transitionData.fromBackgroundColor.animationValue
    )

    val backgroundProgress = transitionData.backGround.animationValue
    // The same state sizes the overlay and gates the progress bar. backgroundAnimation rests at 1f
    // while bannerState is false, so the bar appears as soon as the overlay starts shrinking.
    ConfirmDialog(backgroundProgress, loaderData, backgroundProgress.value < 1f)
    // Once the transition is done and the screen is visible, switch to the final state.
    if (transitionData.loading && visible.value) {
        val userStatsContent = UserStatsSuccess(list)
        viewModel.state.value = userStatsContent
    }
}

@Composable
fun ScreenBackground(startColor: Color, endColor: Color) {
    val context = LocalContext.current
    val activity = ComposeUiHelpers.findActivity(context)

    // Color.Unspecified falls back to the theme primary, so an unset colour still gives a real bar
    // colour.
    val resolvedStartColor =
        if (startColor == Color.Unspecified) currentColorScheme.primary else startColor
    val resolvedEndColor =
        if (endColor == Color.Unspecified) currentColorScheme.primary else endColor

    // Keyed on the raw parameters, not the resolved ones, so a theme change alone with Unspecified
    // inputs does not rerun the effect.
    LaunchedEffect(startColor, endColor) {
        activity.window.statusBarColor = resolvedStartColor.toArgb()
        activity.window.navigationBarColor = resolvedEndColor.toArgb()
    }
}

@Composable
fun ConfirmDialog(
    state: State<Float>,
    animationData: InitialLoaderAnimationData,
    loading: Boolean
) {
    val title = stringResource(R.string.title_jsfun_gk_clearall)
    val message = stringResource(R.string.text_jsfun_gk_delete_success)
    ThemedSurface(isDarkTheme = true) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(state.value),
            verticalArrangement = Arrangement.Center
        ) {
            LabeledText(title, animationData.h1.progress)
            LabeledText(message, animationData.h2.progress)
            if (loading) {
                // Shown only when the caller asks. Its alpha follows progressIndicator, going from 0f
                // to 1f over 500 ms after a 1600 ms delay.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .graphicsLayer { alpha = animationData.progressIndicator.progress.value }
                )
            }
        }
    }
}

@Composable
fun ScreenContent(screen: ScreenNavigator, viewModel: DynamicBannerViewModel = hiltViewModel()) {
    // tracker picks which branch renders below, bannerState drives the exit transition and
    // loadingState drives the loader's entrance.
    val loading = viewModel.tracker.collectAsState()
    val loadScreen = viewModel.bannerState.collectAsState()
    val visibleState = viewModel.loadingState.collectAsState()

    // Both bars start at the loading background colour and later take whatever UserStatsContent
    // reports through its callbacks.
    val statusBarColor = remember { mutableStateOf(ColorPalette.loadingBackground) }
    val navigationBarColor = remember { mutableStateOf(ColorPalette.loadingBackground) }
    val selectedItem = remember { mutableStateOf<Any?>(null) }

    // Delays stagger the loader. The first three start at 0, 160 and 640 ms and each runs 1000 ms
    // from 200f to 0f. The fourth waits 1600 ms and then runs 500 ms from 0f to 1f.
    val firstElement = rememberFloatAnimation(
        delayMillis = 0,
        animationName = "First element animation",
        visibleState = visibleState
    )

    val secondElement = rememberFloatAnimation(
        delayMillis = 160,
        animationName = "Second element animation",
        visibleState = visibleState
    )

    val thirdElement = rememberFloatAnimation(
        delayMillis = 640,
        animationName = "Third element animation",
        visibleState = visibleState
    )

    val fourthElement = rememberFloatAnimation(
        delayMillis = 1600,
        animationName = "Fourth element animation",
        durationMillis = 500,
        visibleState = visibleState,
        isVisibleValue = 1f,
        isNotVisibleValue = 0f
    )

    val initialLoaderAnimationData = InitialLoaderAnimationData(
        firstElement, secondElement, thirdElement, fourthElement
    )

    // These three run when bannerState turns true, each from 1f to 0f over 1000 ms, starting at 0,
    // 160 and 320 ms. The overlay, then the red box, then the purple box collapse in turn.
    val backgroundAnimation = rememberFloatAnimation(
        delayMillis = 0,
        animationName = "loadscreen size",
        visibleState = loadScreen,
        isVisibleValue = 0f,
        isNotVisibleValue = 1f
    )

    val topBoxAnimation = rememberFloatAnimation(
        delayMillis = 160,
        animationName = "red box size",
        visibleState = loadScreen,
        isVisibleValue = 0f,
        isNotVisibleValue = 1f
    )

    val bottomBoxAnimation = rememberFloatAnimation(
        delayMillis = 320,
        animationName = "purple box size",
        visibleState = loadScreen,
        isVisibleValue = 0f,
        isNotVisibleValue = 1f
    )

    val backgroundAnimationData = TransitionAnimationData(
        backGround = backgroundAnimation, toBackgroundColor = bottomBoxAnimation,
        fromBackgroundColor = topBoxAnimation
    )

    ScreenBackground(startColor = statusBarColor.value, endColor = navigationBarColor.value)

    BackNavigationHandler { screen.navigateUp() }

    // Runs once on entry. If loadingState is still false, it asks the view model to show the
    // elements; the four loader tweens start once loadingState becomes true.
    LaunchedEffect(Unit) {
        if (!visibleState.value) viewModel.showElements()
    }

    // Restarts whenever a different item is selected. Setting an item equal to the current one
    // leaves the state and key unchanged, so the view model is not notified again.
    LaunchedEffect(selectedItem.value) {
        selectedItem.value?.let { viewModel.onItemSelected(it) }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        when (val state = loading.value) {
            is UserStatsErrorState -> ErrorView(
                modifier = Modifier.background(currentColorScheme.background, RectangleShape),
                error = state.error,
                onRetry = { viewModel.retry() }
            )
            UserStatsLoading -> {
                val progress = remember { mutableFloatStateOf(1f) }
                ConfirmDialog(progress, initialLoaderAnimationData, false)
            }
            is UserStatsLoadingComplete, is UserStatsSuccess -> {
                val items = when (state) {
                    is UserStatsSuccess -> state.items
                    is UserStatsLoadingComplete -> state.items
                    else -> return@Box
                }
                // Gets setters for both bar colours and for the selection, so choices made inside
                // flow back into the remembered states above.
                UserStatsContent(
                    items,
                    viewModel.contentSettings,
                    screen,
                    { color -> statusBarColor.value = color },
                    { color -> navigationBarColor.value = color },
                    backgroundAnimationData.loading,
                    { item -> selectedItem.value = item }
                )
                // The transition overlay is only shown until the final state is reached.
                if (state is UserStatsLoadingComplete) {
                    ContentList(
                        items,
                        viewModel,
                        backgroundAnimationData,
                        initialLoaderAnimationData,
                        loadScreen
                    )
                }
            }
        }
    }
}

@Composable
fun rememberFloatAnimation(
    delayMillis: Int,
    animationName: String,
    durationMillis: Int = 1000,
    visibleState: State<Boolean>,
    isVisibleValue: Float = 0f,
    isNotVisibleValue: Float = 200f
): UserStatsSingleAnimation {
    // On first composition the value starts at the target with no animation. Later flips tween
    // from the current value after delayMillis, so a change mid-animation continues rather than
    // jumping.
    val animationValue = if (visibleState.value) isVisibleValue else isNotVisibleValue

    val animationState = animateFloatAsState(
        targetValue = animationValue,
        animationSpec = TweenSpec(durationMillis, delayMillis, defaultEasing),
        label = animationName
    )

    return UserStatsSingleAnimation(
        delayMillis,
        durationMillis,
        animationName,
        animationState
    )
}
