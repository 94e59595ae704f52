/*
 * Renders the rows of a context menu in Compose. ContextMenuSections walks a list of section
 * states in order and calls one section composable for each, chosen by the state's type. Each
 * section picks a label, an icon and an optional analytics action, then draws them through
 * MenuItem or ToggleMenuItem. Every row ends with HorizontalDivider2, whose colour comes from
 * LocalDividerColor, set by ContextMenuSections for everything beneath it. No row acts on its own:
 * each tap becomes a ContextMenuItemClick plus a nullable ContextMenuAction, passed to the single
 * onClick callback handed down by the caller.
 */
package app.contextmenu2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.Book
import app.util.isTablet
import app.ui.compose2.ComposeUiHelpers.findActivity
import app.progress.ContextMenuSectionState
import app.progress.DownloadStatus
import app.progress.HistoryOption
import app.progress.PlayerChangeSeekTimeSection
import app.progress.SaveStatus
import app.progress.SavedWithProgress
import app.progress.AuthorSection as AuthorSectionState
import app.progress.DownloadSection as DownloadSectionState
import app.progress.HideRecommendationSection as HideRecommendationSectionState
import app.progress.HistorySection as HistorySectionState
import app.progress.ReportErrorSection as ReportErrorSectionState
import app.progress.SaveSection as SaveSectionState
import app.progress.SeriesSection as SeriesSectionState
import app.progress.ShareSection as ShareSectionState
import app.progress.SwitchToAudioPlayerSection as SwitchToAudioPlayerSectionState
import app.progress.SwitchToReaderSection as SwitchToReaderSectionState
import app.progress.FollowDeviceColorThemeSection
import app.theme.AppTheme
import app.theme.toColor
import app.ixdarix.ContextMenuData
import contextmenu.ContextMenuConfig
import app.contextmenu.ContextMenuHostActivity
import app.contextmenu2.ContextMenuItemClick
import app.analytics.ContextMenuAction
import app.ui.common3.ComposeHelpers
import app.ui.components.TextWithIcon
import app.ui.controls.ToggleSwitch

/**
 * Used by both plain and toggle rows, so the two kinds of row get the same insets around their
 * content.
 */
private val sectionPadding = PaddingValues(horizontal = 20.dp, vertical = 15.dp)
/**
 * Gap between the icon and the label inside TextWithIcon.
 */
private val itemSpacing = 10.dp

// Divider colour, provided by ContextMenuSections
private val LocalDividerColor = staticCompositionLocalOf { Color.Unspecified }

/**
 * One tappable row: the icon and label take the free width through weight(1f), with an optional
 * trailing chevron. clickable comes before padding in the modifier chain, so the padded area also
 * takes taps and shows the ripple. The divider sits outside the Row, so it is not part of the tap
 * target.
 */
@Composable
fun MenuItem(
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
    testTag: String,
    showChevron: Boolean = false,
) {
    // Remembered so the same interaction source survives recomposition and the ripple state is not
    // dropped.
    val interactionSource = remember { MutableInteractionSource() }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(),
                    onClick = { onClick() },
                )
                .testTag(testTag)
                .padding(sectionPadding),
        ) {
            TextWithIcon(
                modifier = Modifier.weight(1f),
                text = text,
                style = AppTheme.typography.bodyLarge,
                iconRes = iconRes,
                iconSpacing = itemSpacing,
            )
            // The chevron is decorative; a null contentDescription keeps it from being read out by
            // accessibility services.
            if (showChevron) {
                Icon(
                    painter = painterResource(2131231093),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }
        HorizontalDivider2()
    }
}

/**
 * Draws the row separator in the colour read from LocalDividerColor. When composed outside
 * ContextMenuSections, it gets Color.Unspecified, the local's default.
 */
@Composable
fun HorizontalDivider2() {
    // Tablets get a horizontal inset
    val horizontalPadding = (if (LocalConfiguration.current.isTablet()) 20 else 0).dp
    // For example, on a tablet the line is inset 20dp at each end, and on a phone it spans the
    // full width.
    ComposeHelpers.Divider(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        color = LocalDividerColor.current,
    )
}

/**
 * A row with a switch whose state belongs to the caller: checked is only read here. A tap on the
 * row reports the flipped value through onCheckedChange and changes nothing locally, so the switch
 * moves only once the caller recomposes this row with a new checked.
 */
@Composable
fun ToggleMenuItem(
    text: String,
    iconRes: Int,
    onCheckedChange: (Boolean) -> Unit,
    testTag: String,
    checked: Boolean,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Read out the label together with the on/off state
    val description = "$text, ${stringResource(if (checked) 2131952246 else 2131952244)}"
    Column(verticalArrangement = Arrangement.Center) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(),
                    onClick = { onCheckedChange(!checked) },
                )
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the children's semantics, including the label
                    // text and the switch, so this combined description is the only thing
                    // announced. The test tag is set in the same block so it lands on this node.
                    contentDescription = description
                    this.testTag = testTag
                }
                .padding(sectionPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextWithIcon(
                modifier = Modifier.weight(1f),
                text = text,
                style = AppTheme.typography.bodyLarge,
                iconRes = iconRes,
                iconSpacing = itemSpacing,
            )
            // Gets the same onCheckedChange as the row, so both tap paths report the new value in
            // the same way.
            ToggleSwitch(checked, onCheckedChange, Modifier.height(20.dp), false)
        }
        HorizontalDivider2()
    }
}

/**
 * Sends the author section itself with a null action, so no analytics action goes with this tap;
 * the row shows a chevron.
 */
@Composable
fun AuthorSection(
    section: AuthorSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    MenuItem(
        text = stringResource(2131951905),
        iconRes = 2131231100,
        onClick = { onClick(ContextMenuItemClick.Author(section), null) },
        testTag = "context-menu-author-section",
        showChevron = true,
    )
}

/**
 * Produces one row per state, in the order of sectionStates; an empty list gives an empty Column,
 * and a repeated state gives a repeated row. The divider colour is converted from the config here
 * and provided to every row below through LocalDividerColor.
 */
@Composable
fun ContextMenuSections(
    sectionStates: List<ContextMenuSectionState>,
    contextMenuData: ContextMenuData,
    config: ContextMenuConfig,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val dividerColor = config.dividerColor.toColor()
    CompositionLocalProvider(LocalDividerColor provides dividerColor) {
        Column {
            sectionStates.forEach { state ->
                when (state) {
                    is AuthorSectionState -> AuthorSection(state, onClick)
                    is DownloadSectionState -> DownloadSection(state, onClick)
                    is FollowDeviceColorThemeSection -> PlayerFollowSection(state, onClick)
                    is HideRecommendationSectionState -> HideRecommendationSection(state, onClick)
                    is HistorySectionState -> HistorySection(state, contextMenuData, onClick)
                    is ReportErrorSectionState -> ReportSection(state, contextMenuData.format, onClick)
                    is SaveSectionState -> SaveSection(state, contextMenuData, onClick)
                    is SeriesSectionState -> SeriesSection(state, onClick)
                    is ShareSectionState -> ShareSection(state, onClick)
                    is PlayerChangeSeekTimeSection -> ChangeSeekTimeSection(state, onClick)
                    is SwitchToAudioPlayerSectionState -> SwitchToAudioPlayerSection(state, onClick)
                    is SwitchToReaderSectionState -> SwitchToReaderSection(state, onClick)
                }
            }
        }
    }
}

/**
 * Maps the download status to a text, an icon and the analytics action sent on tap; for example,
 * Downloading gives CancelDownload. Unavailable throws during composition, so the caller must
 * leave this section out when downloads are not available. Any status other than the three named
 * falls through to DownloadBook.
 */
@Composable
fun DownloadSection(
    section: DownloadSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val item = when (section.downloadStatus) {
        DownloadStatus.Downloaded ->
            DownloadMenuItem(2131951909, 2131231453, ContextMenuAction.RemoveDownloadedBook)
        DownloadStatus.Downloading ->
            DownloadMenuItem(2131951899, 2131231148, ContextMenuAction.CancelDownload)
        DownloadStatus.Unavailable ->
            throw IllegalArgumentException("Download section should not be shown if downloads are not available")
        else ->
            DownloadMenuItem(2131951900, 2131231151, ContextMenuAction.DownloadBook)
    }
    MenuItem(
        text = stringResource(item.textRes),
        iconRes = item.iconRes,
        onClick = { onClick(ContextMenuItemClick.Download(section), item.action) },
        testTag = "context-menu-download-section",
    )
}

/**
 * The checked value is collected from followDeviceThemeColorFlow, starting at false, so the switch
 * shows off until the flow first emits, even if the setting is on. A toggle sends
 * FollowDeviceTheme with the new value and no action; the switch changes only when the flow emits
 * again.
 */
@Composable
fun PlayerFollowSection(
    section: FollowDeviceColorThemeSection,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val text = stringResource(2131952830)
    val checked = section.followDeviceThemeColorFlow.collectAsState(initial = false).value
    ToggleMenuItem(
        text = text,
        iconRes = 2131230942,
        onCheckedChange = { isChecked -> onClick(ContextMenuItemClick.FollowDeviceTheme(isChecked), null) },
        testTag = "context-menu-player-follow-theme",
        checked = checked,
    )
}

/**
 * Sends the section itself with no analytics action; the row has no chevron.
 */
@Composable
fun HideRecommendationSection(
    section: HideRecommendationSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    MenuItem(
        text = stringResource(2131951808),
        iconRes = 2131231208,
        onClick = { onClick(ContextMenuItemClick.HideRecommendation(section), null) },
        testTag = "context-menu-hide-recommendation",
    )
}

/**
 * The status is matched twice, once for text and icon and once for the analytics action. Both are
 * when expressions, so any new HistoryOption must be added to both before the code compiles. The
 * tap carries contextMenuData rather than the section.
 */
@Composable
fun HistorySection(
    section: HistorySectionState,
    contextMenuData: ContextMenuData,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val (textRes, iconRes) = when (section.historyStatus) {
        // MoveToHistory and MarkAsRead share one icon, and RemoveFromHistory and MarkAsUnread
        // share another; only the text tells them apart.
        HistoryOption.RemoveFromHistory -> 2131951907 to 2131231148
        HistoryOption.MoveToHistory -> 2131951903 to 2131231135
        HistoryOption.MarkAsRead -> 2131951901 to 2131231135
        HistoryOption.MarkAsUnread -> 2131951902 to 2131231148
    }
    val action = when (section.historyStatus) {
        HistoryOption.RemoveFromHistory -> ContextMenuAction.RemoveFromHistory
        HistoryOption.MoveToHistory -> ContextMenuAction.MoveToHistory
        HistoryOption.MarkAsRead -> ContextMenuAction.MarkAsRead
        HistoryOption.MarkAsUnread -> ContextMenuAction.MarkAsUnread
    }
    MenuItem(
        text = stringResource(textRes),
        iconRes = iconRes,
        onClick = { onClick(ContextMenuItemClick.History(contextMenuData), action) },
        testTag = "context-menu-history-section",
    )
}

/**
 * Shows nothing when the activity found from the current context is not a ContextMenuHostActivity,
 * because the as? cast then yields null. The context and the activity are captured at composition
 * and sent with the section and format when tapped.
 */
@Composable
fun ReportSection(
    section: ReportErrorSectionState,
    format: Book.Edition.Format,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val context = LocalContext.current
    val activity = context.findActivity() as? ContextMenuHostActivity
    if (activity != null) {
        MenuItem(
            text = stringResource(2131952264),
            iconRes = 2131231418,
            onClick = { onClick(ContextMenuItemClick.Report(context, activity, section, format), null) },
            testTag = "context-menu-report-section",
            showChevron = true,
        )
    }
}

/**
 * SavedWithProgress is matched by type and puts its progress into the text as the only format
 * argument. Both saved states share one icon and map to RemoveSavedBook, while NotSaved maps to
 * SaveBook. The tap carries contextMenuData rather than the section.
 */
@Composable
fun SaveSection(
    section: SaveSectionState,
    contextMenuData: ContextMenuData,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val saveStatus = section.saveStatus
    val (text, iconRes) = when (saveStatus) {
        is SavedWithProgress -> stringResource(2131951908, saveStatus.progress) to 2131231148
        SaveStatus.Saved -> stringResource(2131952262) to 2131231148
        SaveStatus.NotSaved -> stringResource(2131951912) to 2131231399
    }
    val action = when (saveStatus) {
        is SavedWithProgress, SaveStatus.Saved -> ContextMenuAction.RemoveSavedBook
        SaveStatus.NotSaved -> ContextMenuAction.SaveBook
    }
    MenuItem(
        text = text,
        iconRes = iconRes,
        onClick = { onClick(ContextMenuItemClick.Save(contextMenuData), action) },
        testTag = "context-menu-save-section",
    )
}

/**
 * Sends the series section with no analytics action; the chevron sets this row apart from the
 * action rows.
 */
@Composable
fun SeriesSection(
    section: SeriesSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    MenuItem(
        text = stringResource(2131951906),
        iconRes = 2131231428,
        onClick = { onClick(ContextMenuItemClick.Series(section), null) },
        testTag = "context-menu-series-section",
        showChevron = true,
    )
}

/**
 * Sends the share section with no analytics action and shows no chevron.
 */
@Composable
fun ShareSection(
    section: ShareSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    MenuItem(
        text = stringResource(2131952279),
        iconRes = 2131231429,
        onClick = { onClick(ContextMenuItemClick.Share(section), null) },
        testTag = "context-menu-share-section",
    )
}

/**
 * The tap sends ChangeSeekTime with no data attached and no analytics action.
 */
@Composable
fun ChangeSeekTimeSection(
    section: PlayerChangeSeekTimeSection,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val text = stringResource(2131952743)
    MenuItem(
        text = text,
        iconRes = 2131231725,
        onClick = { onClick(ContextMenuItemClick.ChangeSeekTime, null) },
        testTag = "context-menu-player-change-seek-time",
    )
}

/**
 * The activity is looked up from the context during composition and captured by the tap lambda,
 * which sends it along with the section.
 */
@Composable
fun SwitchToAudioPlayerSection(
    section: SwitchToAudioPlayerSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    MenuItem(
        text = stringResource(2131952795),
        iconRes = 2131231206,
        onClick = { onClick(ContextMenuItemClick.SwitchToAudio(section, activity), null) },
        testTag = "context-menu-switch-to-audio-section",
        showChevron = true,
    )
}

/**
 * Works like the audio-player row: the activity found during composition is sent with the section
 * when the row is tapped.
 */
@Composable
fun SwitchToReaderSection(
    section: SwitchToReaderSectionState,
    onClick: (ContextMenuItemClick, ContextMenuAction?) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    MenuItem(
        text = stringResource(2131952796),
        iconRes = 2131231172,
        onClick = { onClick(ContextMenuItemClick.SwitchToReader(section, activity), null) },
        testTag = "context-menu-switch-to-reader-section",
        showChevron = true,
    )
}
