/*
 * Builds the push-notification settings screen in Compose. PushSettingsScreen collects the view
 * model's load state and settings, works out whether the system allows notifications and whether
 * the switches may be used, and hands all of it to PushSettingsBody. The body stacks a top bar, an
 * opt-in card and the toggle sections. Each section reads its booleans from the shared settings
 * state and falls back to false while that state is null. Every toggle callback first records an
 * analytics event through trackToggleNotificationSettings, then forwards the setting type and new
 * value to the click listener.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.playback.bookflow.TrackingEvents
import app.components.ActionItem
import app.components.SectionHeader
import com.jalvolin.compose_ui.components.SwitchListItem
import app.dividers.SettingsDivider
import app.effects.ErrorDialog
import app.effects.OnResumeEffect
import app.spacing.VerticalSpacer
import app.state.TypedHolder
import app.theme.AppTheme
import app.toolbar.BackTopBar
import app.analytics.BookListCallbacks
import app.tracking.PushSettingType
import app.api3.ComposeUtils
import com.jalvolin.domainmodels.PushNotificationSettings
import com.jalvolin.domainmodels.state.LoadState

/**
 * Renders the info, recommendations and marketing toggles under one header, followed by an
 * explanatory text; PushSettingsBody only composes it when showGeneralSection is true.
 */
@Composable
fun GeneralPushSection(
    loadState: State<LoadState>,
    settings: State<PushNotificationSettings?>,
    onInfoChanged: (Boolean) -> Unit,
    onRecommendationsChanged: (Boolean) -> Unit,
    onMarketingChanged: (Boolean) -> Unit,
    areSwitchesEnabled: State<Boolean>,
) {
    // Loading is the only state that counts here; any other load state, including a failed one,
    // leaves isLoading false.
    val isLoading = loadState.value == LoadState.Loading

    // A null settings value, as before the first load completes, shows every toggle unchecked
    // rather than hiding the section.
    val info = settings.value?.jalvolinInfoPush ?: false
    val recommendations = settings.value?.recommendationsPush ?: false
    val marketing = settings.value?.marketingPush ?: false

    SectionHeader(title = ComposeUtils.getStringRes(R.string.push_title_section_general)) {
        // Only the first toggle receives the load-based flag through firstToggleEnabled; all three
        // share areSwitchesEnabled, which the screen clears while loading or when system
        // notifications are off.
        ThreeToggleSection(
            isEnabled = areSwitchesEnabled,
            firstChecked = info,
            onFirstCheckedChange = onInfoChanged,
            firstToggleEnabled = !isLoading,
            secondChecked = recommendations,
            onSecondCheckedChange = onRecommendationsChanged,
            thirdChecked = marketing,
            onThirdCheckedChange = onMarketingChanged,
        )
    }

    Text(
        text = ComposeUtils.getStringRes(R.string.push_description_general_notifications),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.padding_medium),
            vertical = dimensionResource(R.dimen.padding_medium),
        ),
    )
}

/**
 * Same layout as GeneralPushSection but with four toggles: series and contributor pushes, each
 * split into audiobook and ebook.
 */
@Composable
fun SeriesAndContributorsPushSection(
    loadState: State<LoadState>,
    settings: State<PushNotificationSettings?>,
    onSeriesAudiobooksChanged: (Boolean) -> Unit,
    onSeriesEbooksChanged: (Boolean) -> Unit,
    onPeopleAudiobooksChanged: (Boolean) -> Unit,
    onPeopleEbooksChanged: (Boolean) -> Unit,
    areSwitchesEnabled: State<Boolean>,
) {
    val isLoading = loadState.value == LoadState.Loading

    // Each flag defaults to false when settings is null.
    val seriesAudiobooks = settings.value?.seriesAudioBookPush ?: false
    val seriesEbooks = settings.value?.seriesEbookPush ?: false
    val peopleAudiobooks = settings.value?.contributorsAudioBookPush ?: false
    val peopleEbooks = settings.value?.contributorsEbookPush ?: false

    SectionHeader(
        title = ComposeUtils.getStringRes(R.string.push_title_series_and_contributors),
    ) {
        // Callbacks map by position: first and second are series audiobooks and ebooks, third and
        // fourth are contributor audiobooks and ebooks, so reordering the arguments would swap
        // which setting a switch changes.
        FourToggleSection(
            isEnabled = areSwitchesEnabled,
            firstChecked = seriesAudiobooks,
            onFirstCheckedChange = onSeriesAudiobooksChanged,
            firstToggleEnabled = !isLoading,
            secondChecked = seriesEbooks,
            onSecondCheckedChange = onSeriesEbooksChanged,
            thirdChecked = peopleAudiobooks,
            onThirdCheckedChange = onPeopleAudiobooksChanged,
            fourthChecked = peopleEbooks,
            onFourthCheckedChange = onPeopleEbooksChanged,
        )
    }

    Text(
        text =
            ComposeUtils.getStringRes(R.string.push_description_series_and_contributors),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.padding_medium),
            vertical = dimensionResource(R.dimen.padding_medium),
        ),
    )
}

/**
 * Shows whether notifications are allowed and offers an action that calls onToggle; enabled only
 * chooses the status text.
 */
@Composable
fun OptInSection(enabled: State<Boolean>, onToggle: () -> Unit) {
    // For example, enabled true picks open_app_notif_on_toggle_off_description, while false picks
    // open_app_notif_disabled.
    val statusString =
        if (enabled.value) R.string.open_app_notif_on_toggle_off_description
        else R.string.open_app_notif_disabled
    val statusText = ComposeUtils.getStringRes(statusString)

    // The outer column paints the surface color, so the padded text block, the divider and the
    // action item sit on one continuous background.
    Column(modifier = Modifier.background(AppTheme.colors.surface, RectangleShape)) {
        Column(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.padding_medium),
                vertical = dimensionResource(R.dimen.padding_medium),
            )
        ) {
            Row(
                modifier = Modifier
                    .background(AppTheme.colors.surface, RectangleShape)
                    .fillMaxWidth(),
            ) {
                Text(text = ComposeUtils.getStringRes(R.string.notifications_title))
                // Pushes the status text to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = statusText,
                    style = AppTheme.typography.statusLabel,
                )
            }

            VerticalSpacer(dimensionResource(R.dimen.padding_medium))

            Text(
                text = ComposeUtils.getStringRes(R.string.push_status_current_suffix),
                style = AppTheme.typography.description,
            )
        }

        SettingsDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_medium)),
        )

        // enabled is fixed to true, so onToggle stays reachable whether notifications are
        // currently on or off.
        ActionItem(
            iconRes = app.uikit.R.drawable.ui_icons_outline_chevron_right_24,
            text = ComposeUtils.getStringRes(R.string.push_turn_on_all_notifications),
            enabled = true,
            onClick = onToggle,
        )
    }
}

/**
 * Lays out the whole screen in one vertically scrolling column; it holds no state of its own and
 * only routes the caller's State values and callbacks to the sections.
 */
@Composable
fun PushSettingsBody(
    enabled: State<Boolean>,
    loadState: State<LoadState>,
    settings: State<PushNotificationSettings?>,
    clickListener: TypedHolder,
    showGeneralSection: Boolean,
    notificationsEnabled: State<Boolean>,
    onUpcomingAudiobooks: (Boolean) -> Unit,
    onUpcomingEbooks: (Boolean) -> Unit,
    onSeriesAudiobooks: (Boolean) -> Unit,
    onSeriesEbooks: (Boolean) -> Unit,
    onPeopleAudiobooks: (Boolean) -> Unit,
    onPeopleEbooks: (Boolean) -> Unit,
    onGeneralInfo: (Boolean) -> Unit,
    onGeneralRecommendations: (Boolean) -> Unit,
    onGeneralMarketing: (Boolean) -> Unit,
    onBack: () -> Unit,
) {
    // verticalScroll lets the sections extend past the viewport, and fillMaxSize keeps the
    // background covering the screen when the content is short.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background, RectangleShape)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        BackTopBar(
            title = ComposeUtils.getStringRes(R.string.notifications_title),
            onBackClick = onBack,
        )

        // The opt-in card gets notificationsEnabled, the raw system flag, while the toggle
        // sections below get enabled, which also depends on the load state.
        OptInSection(
            enabled = notificationsEnabled,
            onToggle = { clickListener.onOpenNotificationSettingsClick() },
        )

        VerticalSpacer(dimensionResource(R.dimen.padding_medium))

        // Sections appear in a fixed order: upcoming releases, then series and contributors, then
        // the optional general section.
        UpcomingReleasesPushSection(
            loadState = loadState,
            settings = settings,
            onAudiobooksChanged = onUpcomingAudiobooks,
            onEbooksChanged = onUpcomingEbooks,
            enabled = enabled,
        )

        SeriesAndContributorsPushSection(
            loadState = loadState,
            settings = settings,
            onSeriesAudiobooksChanged = onSeriesAudiobooks,
            onSeriesEbooksChanged = onSeriesEbooks,
            onPeopleAudiobooksChanged = onPeopleAudiobooks,
            onPeopleEbooksChanged = onPeopleEbooks,
            areSwitchesEnabled = enabled,
        )

        if (showGeneralSection) {
            GeneralPushSection(
                loadState = loadState,
                settings = settings,
                onInfoChanged = onGeneralInfo,
                onRecommendationsChanged = onGeneralRecommendations,
                onMarketingChanged = onGeneralMarketing,
                areSwitchesEnabled = enabled,
            )
        }
    }
}

/**
 * Wires the view model, the analytics tracker and the click listener to PushSettingsBody, and
 * derives the two enable flags the body needs.
 */
@Composable
fun PushSettingsScreen(
    viewModel: PushNotificationSettingsViewModel,
    tracker: BookListCallbacks,
    pushNotificationSettingsClickListener: TypedHolder,
) {
    val context = LocalContext.current
    val loadState = viewModel.loadState.collectAsState()
    val settings = viewModel.settings.collectAsState()
    // Both flags start false, so on the first frame the switches are disabled and the opt-in card
    // reads as off until the effect below runs.
    val switchesEnabled = remember { mutableStateOf(false) }
    val notificationsEnabled = remember { mutableStateOf(false) }

    // Keyed on Unit, so loadSettings runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadSettings(context)
    }

    // Re-evaluate when the system notification permission or the load state changes
    LaunchedEffect(ComposeUtils.areNotificationsEnabled(context), loadState.value) {
        // Worked example: notifications allowed and loadState Loading gives switchesEnabled false.
        // Once loadState moves to any other value, the effect restarts and sets it true. If
        // notifications are disallowed, it stays false whatever the load state.
        notificationsEnabled.value = ComposeUtils.areNotificationsEnabled(context)
        switchesEnabled.value = notificationsEnabled.value && loadState.value != LoadState.Loading
    }

    // The LaunchedEffect key is only re-read when this composable recomposes, so a permission
    // change made outside the app may not restart that effect. This block repeats the same two
    // assignments in the same order, because switchesEnabled depends on the freshly read
    // notificationsEnabled.
    OnResumeEffect {
        notificationsEnabled.value = ComposeUtils.areNotificationsEnabled(context)
        switchesEnabled.value = notificationsEnabled.value && loadState.value != LoadState.Loading
    }

    // Errors from viewModel.errors are shown in a dialog, and dismissing it is reported back
    // through onErrorDismissed.
    ErrorDialog(
        errorFlow = viewModel.errors,
        onDismiss = { viewModel.onErrorDismissed() },
    )

    // Every toggle lambda follows the same pattern: it tracks the change first, then passes the
    // same PushSettingType and checked value to onPushSettingChanged. The screen never writes
    // settings itself, so switch positions follow viewModel.settings only. Whether the general
    // section appears is read from viewModel.isPushBbUpdateAllowed on each composition.
    PushSettingsBody(
        enabled = switchesEnabled,
        loadState = loadState,
        settings = settings,
        clickListener = pushNotificationSettingsClickListener,
        showGeneralSection = viewModel.isPushBbUpdateAllowed,
        notificationsEnabled = notificationsEnabled,
        onUpcomingAudiobooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.UPCOMING_AUDIOBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.UPCOMING_AUDIOBOOKS, checked)
        },
        onUpcomingEbooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.UPCOMING_EBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.UPCOMING_EBOOKS, checked)
        },
        onSeriesAudiobooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.SERIES_AUDIOBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.SERIES_AUDIOBOOKS, checked)
        },
        onSeriesEbooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.SERIES_EBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.SERIES_EBOOKS, checked)
        },
        onPeopleAudiobooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.CONTRIBUTORS_AUDIOBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.CONTRIBUTORS_AUDIOBOOKS, checked)
        },
        onPeopleEbooks = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.CONTRIBUTORS_EBOOKS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.CONTRIBUTORS_EBOOKS, checked)
        },
        onGeneralInfo = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.INFO)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.INFO, checked)
        },
        onGeneralRecommendations = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.RECOMMENDATIONS)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.RECOMMENDATIONS, checked)
        },
        onGeneralMarketing = { checked ->
            trackToggleNotificationSettings(checked, tracker, PushSettingType.MARKETING)
            pushNotificationSettingsClickListener.onPushSettingChanged(PushSettingType.MARKETING, checked)
        },
        onBack = { pushNotificationSettingsClickListener.onBackClick() },
    )
}

/**
 * Wraps SwitchListItem with the surface background and a dimmed look when disabled; the remaining
 * parameters pass through unchanged.
 */
@Composable
fun PushSettingItem(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    label: String? = null,
    color: Color = AppTheme.colors.accent,
    contentPadding: Dp = dimensionResource(R.dimen.padding_medium),
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // background comes before alpha in the chain, so the surface color stays opaque and only the
    // row's content fades to 50% when enabled is false.
    SwitchListItem(
        modifier = modifier
            .background(AppTheme.colors.surface, RectangleShape)
            .alpha(if (enabled) 1f else 0.5f),
        iconRes = iconRes,
        text = label,
        color = color,
        contentPadding = contentPadding,
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        isLoading = isLoading,
    )
}

/**
 * Two-toggle variant for upcoming releases, built on PushSettingsSection with audiobooks first and
 * ebooks second; its enabled parameter plays the role areSwitchesEnabled has in the other
 * sections.
 */
@Composable
fun UpcomingReleasesPushSection(
    loadState: State<LoadState>,
    settings: State<PushNotificationSettings?>,
    onAudiobooksChanged: (Boolean) -> Unit,
    onEbooksChanged: (Boolean) -> Unit,
    enabled: State<Boolean>,
) {
    val isLoading = loadState.value == LoadState.Loading

    // Null settings show both toggles unchecked.
    val audiobooks = settings.value?.upcomingAudioBookPush ?: false
    val ebooks = settings.value?.upcomingEbookPush ?: false

    SectionHeader(title = ComposeUtils.getStringRes(R.string.push_title_tracked_releases)) {
        PushSettingsSection(
            isEnabled = enabled,
            firstChecked = audiobooks,
            onFirstCheckedChange = onAudiobooksChanged,
            firstToggleEnabled = !isLoading,
            secondChecked = ebooks,
            onSecondCheckedChange = onEbooksChanged,
        )
    }

    Text(
        text =
            ComposeUtils.getStringRes(R.string.push_description_tracked_releases),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.padding_medium),
            vertical = dimensionResource(R.dimen.padding_medium),
        ),
    )
}

/**
 * Sends one analytics event per toggle; enabled here is the new checked value, not whether the
 * switch can be used.
 */
fun trackToggleNotificationSettings(
    enabled: Boolean,
    tracker: BookListCallbacks,
    setting: PushSettingType,
) {
    // LinkedHashMap keeps insertion order, so notification_label comes before enabled when the map
    // is iterated. For example, turning marketing off gives notification_label =
    // PushSettingType.MARKETING.label and enabled = false.
    val map = LinkedHashMap<String, Any>()
    map["notification_label"] = setting.label
    map["enabled"] = enabled
    // The same map instance goes into both map positions of TrackingEvents.create, along with the
    // fixed values shown. The callers send the event before the click listener sees the change, so
    // it records the user's choice whatever happens to the update afterwards.
    tracker.track(
        TrackingEvents.create(1, map, "schema_version", "toggle_notification_settings", map)
    )
}
