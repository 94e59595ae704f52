/*
 * Renders a book's context menu as a list of tappable rows, one for each SectionState, and reports
 * every tap through a single callback. ContextMenuActions turns each state into a composable
 * lambda. It then places those lambdas in one column on phones, or splits them across two
 * equal-width columns on tablets. Each private section composable picks a label, an icon and an
 * analytics action from its state, then hands drawing to Action, which draws one clickable row
 * followed by ActionDivider. The only state kept here is the remembered interaction source in each
 * row; the caller decides what each ClickAction does.
 */
package com.jalvolin.contextmenu.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.common.extensions.requireActivity
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.contextmenu.ClickAction
import com.jalvolin.contextmenu.ContextMenuData
import com.jalvolin.contextmenu.model.DownloadSectionUiData
import com.jalvolin.contextmenu.model.DownloadStatus
import com.jalvolin.contextmenu.model.HistoryStatus
import com.jalvolin.contextmenu.model.SaveStatus
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import kotlin.math.ceil

/**
 * Inner padding of every action row: 20dp on each side and 15dp above and below. It is applied
 * inside the clickable area, so the touch target includes it.
 */
val ActionPaddingValues = PaddingValues(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 15.dp)

/**
 * Gap that IconText leaves between a row's icon and its label.
 */
val IconTextPadding = 10.dp

/**
 * The order of sectionStates sets both the vertical order of the rows and which column each
 * section lands in. Every tap is reported through onClick together with the analytics action that
 * matches what the row showed when it was composed.
 */
@Composable
internal fun ContextMenuActions(
    sectionStates: List<SectionState>,
    contextMenuData: ContextMenuData,
    config: ContextMenuConfig,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    // Building lambdas instead of composing here lets the layout below slice the list by index and
    // run each section inside the column it belongs to. The list has exactly one entry per state,
    // so its size equals sectionStates.size.
    val sections: List<@Composable () -> Unit> =
        sectionStates.map { state ->
            when (state) {
                is SectionState.SaveSection ->
                    {
                        { SaveSection(state, contextMenuData, onClick) }
                    }
                is SectionState.DownloadSection ->
                    {
                        { DownloadSection(state, onClick) }
                    }
                is SectionState.HistorySection ->
                    {
                        { HistorySection(state, contextMenuData, onClick) }
                    }
                is SectionState.SeriesSection ->
                    {
                        { SeriesSection(state, onClick) }
                    }
                is SectionState.AuthorSection ->
                    {
                        { AuthorSection(state, onClick) }
                    }
                is SectionState.ShareSection ->
                    {
                        { ShareSection(state, onClick) }
                    }
                is SectionState.ReportErrorSection ->
                    {
                        {
                            // Requires config.reportAnErrorFormat to be non-null whenever a
                            // ReportErrorSection state is present; otherwise the !! throws
                            // NullPointerException when this lambda is composed.
                            ReportErrorSection(
                                section = state,
                                service = config.reportAnErrorFormat!!,
                                onClick = onClick,
                            )
                        }
                    }
                is SectionState.HideRecommendationSection ->
                    {
                        { HideRecommendationSection(state, onClick) }
                    }
            }
        }

    // On tablet we show actions in two columns, we want the first column to have one more if the total odd number
    // On mobile we want one column only
    val dualColumnStartIndexSize =
        if (LocalConfiguration.current.isTablet) {
            // Rounds up, so 5 sections give ceil(2.5) = 3 in the first column and 2 in the second.
            // 4 sections give 2 and 2, and 0 sections give 0.
            ceil(sectionStates.size.toDouble() / 2).toInt()
        } else {
            // On phones every section goes to the first column, and the second column is never
            // composed.
            sectionStates.size
        }

    // IntrinsicSize.Max makes the row as tall as its tallest column, so on tablets both columns
    // share one height even when one of them holds an extra item.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets this column fill the whole width alone on phones and take half of it on
        // tablets.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top border of the column. Each Action draws its own divider below itself, so rows
            // end up separated by exactly one line.
            ActionDivider()
            sections.take(dualColumnStartIndexSize).forEach { it() }
        }
        if (LocalConfiguration.current.isTablet) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ActionDivider()
                // Taking the last (size minus first-column count) sections picks exactly the
                // remaining ones; for example, 5 minus 3 leaves indices 3 and 4. With 1 section on
                // a tablet it takes 0, and this column holds only its divider.
                sections.takeLast(sectionStates.size - dualColumnStartIndexSize).forEach { it() }
            }
        }
    }
}

/**
 * Row with a trailing arrow that hands the section's authors to the caller as ClickAction.Author.
 */
@Composable
private fun AuthorSection(
    section: SectionState.AuthorSection,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    Action(
        label = stringResource(R.string.cm_open_author_label),
        iconRes = R.drawable.ic_author_20,
        shouldShowArrowEnd = true,
        onClick = {
            onClick(ClickAction.Author(section.authors), JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.OpenAuthor)
        },
        testTag = "context-menu-author-section",
    )
}

/**
 * Chooses the row's label, icon and analytics action from the current download status. The
 * ClickAction is always Download with the book, so the caller decides what a tap means for that
 * status.
 */
@Composable
private fun DownloadSection(
    section: SectionState.DownloadSection,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    val sectionUiData =
        when (section.downloadStatus) {
            // All three non-downloaded outcomes, including both failure states, offer a fresh
            // download.
            DownloadStatus.NotDownloaded,
            DownloadStatus.FailedFetchingSourceUrl,
            DownloadStatus.DownloadFailed,
            -> DownloadSectionUiData(
                labelRes = R.string.cm_download_label,
                iconRes = R.drawable.ic_download_20,
                trackingAction = JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.DownloadBook,
            )

            DownloadStatus.Downloaded ->
                DownloadSectionUiData(
                    labelRes = R.string.cm_remove_offline_files_label,
                    iconRes = R.drawable.ic_trash_20,
                    trackingAction = JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.RemoveDownloadedBook,
                )

            DownloadStatus.Downloading ->
                DownloadSectionUiData(
                    labelRes = R.string.cm_cancel_download_label,
                    iconRes = R.drawable.ic_cross_20,
                    trackingAction = JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.CancelDownload,
                )

            // A state with Unavailable status must not reach this composable; composing it throws
            // and aborts the composition.
            DownloadStatus.Unavailable -> throw IllegalArgumentException(
                "Download section should not be " +
                    "shown if downloads are not available",
            )
        }

    Action(
        label = stringResource(sectionUiData.labelRes),
        iconRes = sectionUiData.iconRes,
        onClick = { onClick(ClickAction.Download(section.book), sectionUiData.trackingAction) },
        testTag = "context-menu-download-section",
    )
}

/**
 * Row that passes the section's recommendationDislike to the caller as
 * ClickAction.HideRecommendation. It has no trailing arrow.
 */
@Composable
private fun HideRecommendationSection(
    section: SectionState.HideRecommendationSection,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    Action(
        label = stringResource(R.string.book_context_menu_hide_recommendations),
        iconRes = R.drawable.ic_hide_recommendation_20,
        onClick = {
            onClick(ClickAction.HideRecommendation(section.recommendationDislike), JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.HideRecommendation)
        },
        testTag = "context-menu-hide-recommendation",
    )
}

/**
 * The label names the action a tap would take, which is the opposite of the current status. For
 * example, AddedToHistory shows the remove label with a cross icon and reports RemoveFromHistory.
 */
@Composable
private fun HistorySection(
    section: SectionState.HistorySection,
    data: ContextMenuData,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    val (labelRes, iconRes) =
        when (section.historyStatus) {
            HistoryStatus.AddedToHistory -> R.string.cm_remove_from_history_label to R.drawable.ic_cross_20
            HistoryStatus.RemovedFromHistory -> R.string.cm_move_to_history_label to R.drawable.ic_check_20
            HistoryStatus.MarkedRead -> R.string.cm_mark_as_read_label to R.drawable.ic_check_20
            HistoryStatus.MarkedUnread -> R.string.cm_mark_as_unread_label to R.drawable.ic_cross_20
        }

    // This must stay in step with the label table above. Both switch on the same status, and the
    // tracked action has to match the visible label.
    val event =
        when (section.historyStatus) {
            HistoryStatus.AddedToHistory -> JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.RemoveFromHistory
            HistoryStatus.RemovedFromHistory -> JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.MoveToHistory
            HistoryStatus.MarkedRead -> JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.MarkAsRead
            HistoryStatus.MarkedUnread -> JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.MarkAsUnread
        }

    // The click passes the whole ContextMenuData rather than the status, so the caller works out
    // the toggle itself.
    Action(
        label = stringResource(labelRes),
        iconRes = iconRes,
        onClick = { onClick(ClickAction.History(data), event) },
        testTag = "context-menu-history-section",
    )
}

@Composable
private fun ReportErrorSection(
    section: SectionState.ReportErrorSection,
    service: Book.Edition.Format,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    // Looks up the Activity hosting this composition so it can be type-checked below and handed to
    // ClickAction.ReportError.
    val context = requireActivity(LocalContext.current)

    // Outside a BraleVelResultReceiverActivity this section renders nothing. On tablets a column
    // can then show one fewer item than was counted when the list was split.
    if (context !is BraleVelResultReceiverActivity) return

    // The activity captured here travels inside the ClickAction, already smart-cast to
    // BraleVelResultReceiverActivity, together with the book, the format and the download status.
    Action(
        label = stringResource(R.string.cm_report_an_error_label),
        iconRes = R.drawable.ic_report_20,
        shouldShowArrowEnd = true,
        onClick = {
            onClick(
                ClickAction.ReportError(section.book, service, section.downloadStatus, context),
                JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.ReportError,
            )
        },
        testTag = "context-menu-report-section",
    )
}

/**
 * Label, icon and analytics event all come from saveStatus. The ClickAction is SaveOrRemove with
 * the full menu data in every case.
 */
@Composable
private fun SaveSection(
    section: SectionState.SaveSection,
    data: ContextMenuData,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    // SavedWithProgress feeds userReadingProgress into the label's format argument. A smart cast
    // lets section.saveStatus be read as that subtype inside the branch.
    val (labelText, iconRes) =
        when (section.saveStatus) {
            is SaveStatus.SavedWithProgress ->
                stringResource(
                    R.string.cm_remove_from_my_book_percent_label,
                    section.saveStatus.userReadingProgress,
                ) to R.drawable.ic_cross_20

            SaveStatus.Saved ->
                stringResource(R.string.general_remove_from_my_books) to
                    R.drawable.ic_cross_20

            SaveStatus.NotSaved ->
                stringResource(R.string.cm_save_to_my_books_label) to
                    R.drawable.ic_plus_20
        }
    // Both saved variants report RemoveSavedBook, so reading progress does not change what is
    // tracked.
    val analyticsEventAction =
        when (section.saveStatus) {
            is SaveStatus.SavedWithProgress, SaveStatus.Saved ->
                JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.RemoveSavedBook

            SaveStatus.NotSaved -> JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.SaveBook
        }
    Action(
        label = labelText,
        iconRes = iconRes,
        onClick = { onClick(ClickAction.SaveOrRemove(data), analyticsEventAction) },
        testTag = "context-menu-save-section",
    )
}

/**
 * Row with a trailing arrow that passes section.series to the caller as ClickAction.Series.
 */
@Composable
private fun SeriesSection(
    section: SectionState.SeriesSection,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    Action(
        label = stringResource(R.string.cm_open_series_label),
        iconRes = R.drawable.ic_series_20,
        shouldShowArrowEnd = true,
        onClick = {
            onClick(ClickAction.Series(section.series), JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.OpenSeries)
        },
        testTag = "context-menu-series-section",
    )
}

/**
 * Row that passes the book to the caller as ClickAction.Share. It has no trailing arrow.
 */
@Composable
private fun ShareSection(
    section: SectionState.ShareSection,
    onClick: (ClickAction, JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction) -> Unit,
) {
    Action(
        label = stringResource(R.string.general_share),
        iconRes = R.drawable.ic_share_20,
        onClick = {
            onClick(ClickAction.Share(section.book), JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction.Share)
        },
        testTag = "context-menu-share-section",
    )
}

/**
 * A 1dp separator whose colour is derived from the theme background through separatorColor.
 */
@Composable
fun ActionDivider() {
    val isTablet = LocalConfiguration.current.isTablet
    // Tablet dividers are inset 20dp on both sides, because horizontal padding covers start and
    // end. Phone dividers span the full width.
    val startPadding = when {
        isTablet -> 20.dp
        else -> 0.dp
    }
    Divider(
        modifier = Modifier.padding(horizontal = startPadding),
        color = separatorColor(MaterialTheme.colors.background),
        thickness = 1.dp,
    )
}

/**
 * One clickable menu row followed by a divider. shouldShowArrowEnd adds a trailing arrow, which
 * the author, series and report-error rows turn on here.
 */
@Composable
fun Action(
    label: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    testTag: String,
    shouldShowArrowEnd: Boolean = false,
) {
    // Remembered so the same interaction source survives recompositions and the ripple keeps
    // tracking a press that is still in progress.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // clickable comes before padding in the modifier chain, so the ripple and the tap area
        // cover the padded space. testTag sits on this same clickable row, which is the node tests
        // find by tag.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { onClick() },
                )
                .testTag(testTag)
                .padding(ActionPaddingValues),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight with fill takes all the width left over after the arrow, which pushes the
            // arrow to the end edge.
            IconText(
                modifier = Modifier.weight(1f, fill = true),
                text = label,
                style = MaterialTheme.typography.body1,
                iconRes = iconRes,
                iconTextSpacing = IconTextPadding,
            )
            if (shouldShowArrowEnd) {
                // Decorative arrow with no content description. It is centred vertically while the
                // label stays top-aligned.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_14),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }
        // A divider follows every row, so the last row in a column also ends with a line.
        ActionDivider()
    }
}
