/*
 * Builds the Compose screens for reporting a book. One is an intro screen with guideline rows and
 * a continue button. The other is a form where the user picks one reason and, after that, types a
 * comment. ReportScreen reads the reason, details and canSubmit flows from BraleVelViewModel and
 * the report reasons from the market in the repository's local data source, then passes them into
 * ReportContent. User actions leave only through onEvent as BraleVelScreensClickCallbacks values
 * (Exit, CheckedChanged, TextChanged, Send), so the selected reason comes back through the view
 * model's flows. ReportIntro and ReportContent both forward their lifecycle owner's events to
 * onLifecycleEvent while they are in composition.
 */
package app.evdenor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.theme.AppTheme
import com.jalvolin.android.R
import com.jalvolin.android.bralevel.BraleVelScreensClickCallbacks
import com.jalvolin.android.bralevel.BraleVelViewModel
import com.jalvolin.android.domain.market.Market
import com.jalvolin.compose_ui.components.CenteredTopAppBar
import com.jalvolin.compose_ui.components.CheckableListItem
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType
import kotlinx.coroutines.launch

/**
 * Emits a header text, a spacer and three guideline rows with no container of its own, so they
 * stack inside whatever Column the caller puts them in. In ReportIntro that is the centred,
 * scrolling Column.
 */
@Composable
fun ReportGuidelines(modifier: Modifier) {
    Text(
        text = stringResource(R.string.report_book_guidelines),
        modifier = modifier.padding(horizontal = dimensionResource(R.dimen.inspiration_tooltip_padding)),
        style = AppTheme.typography.labelMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = modifier.height(dimensionResource(R.dimen.inspiration_tooltip_padding)))
    GuidelineRow(modifier, R.drawable.ic_report_guideline_choose, R.string.report_book_guideline_choose)
    GuidelineRow(modifier, R.drawable.ic_report_guideline_describe, R.string.report_book_guideline_describe)
    GuidelineRow(modifier, R.drawable.ic_report_guideline_review, R.string.report_book_guideline_review)
}

/**
 * Stacks an icon above a centred text label. The icon has a null contentDescription, so
 * accessibility services read only the text.
 */
@Composable
fun GuidelineRow(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
) {
    Column(
        modifier = modifier.padding(
            vertical = dimensionResource(R.dimen.inspiration_tooltip_padding),
            horizontal = dimensionResource(R.dimen.profile_home_offset)
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.height(dimensionResource(R.dimen.book_header_action_icon_height)),
        )
        Spacer(modifier = modifier.height(dimensionResource(R.dimen.signup_home_spacing)))
        Text(
            text = stringResource(textRes),
            style = AppTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows the report guidelines under a top bar with a close icon, plus a button that calls
 * onContinue. The close icon calls onClose. Both decisions are left to the caller.
 */
@Composable
fun ReportIntro(
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onLifecycleEvent: (Lifecycle.Event) -> Unit,
    onContinue: () -> Unit,
    onClose: () -> Unit,
) {
    // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a new one.
    // onDispose also removes it when the screen leaves composition, so no events reach
    // onLifecycleEvent after that.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colors.background,
                shape = RectangleShape
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CenteredTopAppBar(
            title = stringResource(R.string.report_book_title),
            actionTitle = "",
            shouldShowAction = false,
            navigationIconRes = R.drawable.ic_cross_20,
            iconContentDescription = stringResource(R.string.general_close),
            clickEvent = { onClose() },
        )
        Spacer(modifier = modifier.height(dimensionResource(R.dimen.login_spacing)))
        ReportGuidelines(modifier)
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.report_book_title),
            type = LargeButtonType.Filled,
            onClick = { onContinue() },
        )
        Spacer(modifier = modifier.height(dimensionResource(R.dimen.report_book_bottom_spacing)))
    }
}

/**
 * Renders the reasons as single-select items matched by key. An item shows as checked only when
 * its reasonKey equals selectedKey, so an empty selectedKey checks none of them. Tapping any item,
 * including one that is already checked, reports that item's key. The new checked value is
 * ignored, so nothing here can clear the selection.
 */
@Composable
fun ReasonList(
    modifier: Modifier = Modifier,
    selectedKey: String,
    reasons: List<Market.ReportReasons>,
    onKeySelected: (String) -> Unit,
) {
    Text(
        text = stringResource(R.string.report_book_reason_header),
        modifier = modifier,
        style = AppTheme.typography.titleSmall,
        textAlign = TextAlign.Start,
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.signup_home_spacing)))
    reasons.forEach { reason ->
        CheckableListItem(
            checked = selectedKey == reason.reasonKey,
            text = reason.translation,
            onCheckedChange = { onKeySelected(reason.reasonKey) },
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.signup_home_spacing)))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReportContent(
    modifier: Modifier = Modifier,
    query: String,
    reasons: List<Market.ReportReasons>,
    canSubmit: Boolean,
    comment: String,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onLifecycleEvent: (Lifecycle.Event) -> Unit,
    onEvent: (BraleVelScreensClickCallbacks) -> Unit,
) {
    // Drives isError on the comment field. Every edit resets it to false, and rememberSaveable
    // keeps it across configuration changes.
    val showCommentError = rememberSaveable { mutableStateOf(false) }
    // Seeded from comment only the first time this is composed. Because the remember has no key,
    // later changes to the comment parameter do not overwrite what the user typed.
    // TextFieldValue.Saver keeps the text and the cursor position when the state is restored.
    val commentValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(comment))
    }
    val isCommentFocused = rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Same observer registration as in ReportIntro: it is added for the current owner and removed
    // on dispose or when the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Column(
        modifier = Modifier.background(
            color = AppTheme.colors.background,
            shape = RectangleShape
        ),
    ) {
        CenteredTopAppBar(
            title = stringResource(R.string.report_book_title),
            actionTitle = "",
            shouldShowAction = false,
            navigationIconRes = R.drawable.ic_cross_20,
            iconContentDescription = stringResource(R.string.general_close),
            clickEvent = { onEvent(BraleVelScreensClickCallbacks.Exit) },
        )
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = modifier.height(dimensionResource(R.dimen.inspiration_tooltip_padding)))
            // query is the selected reason key. On a tap, focus is cleared first so that the
            // comment field loses focus before the new selection is reported through
            // CheckedChanged.
            ReasonList(
                modifier = modifier
                    .align(Alignment.Start)
                    .padding(dimensionResource(R.dimen.inspiration_tooltip_padding)),
                selectedKey = query,
                reasons = reasons,
                onKeySelected = { key ->
                    focusManager.clearFocus()
                    onEvent(BraleVelScreensClickCallbacks.CheckedChanged(key))
                },
            )
            Spacer(modifier = modifier.height(dimensionResource(R.dimen.inspiration_tooltip_padding)))
            val coroutineScope = rememberCoroutineScope()
            val bringIntoViewRequester = BringIntoViewRequester()
            // The comment field only appears once a reason has been picked
            AnimatedVisibility(visible = query.isNotEmpty()) {
                // Each edit updates the local text state and clears the error flag. It then sends
                // only the plain text upward through TextChanged; selection and composition stay
                // local.
                OutlinedTextField(
                    value = commentValue.value,
                    onValueChange = {
                        commentValue.value = it
                        showCommentError.value = false
                        onEvent(BraleVelScreensClickCallbacks.TextChanged(it.text))
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusEvent { state ->
                            isCommentFocused.value = state.isFocused
                            // Gaining focus launches bringIntoView in the composition's coroutine
                            // scope. This asks the enclosing vertical scroll to move until the
                            // field is visible. Losing focus only updates isCommentFocused.
                            if (state.isFocused) {
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        },
                    isError = showCommentError.value,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Enabled state comes from the view model's canSubmit. Send carries the current query
            // and the locally held comment text, not the comment parameter, so it always reflects
            // what is on screen.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.report_book_send),
                type = LargeButtonType.Filled,
                enabled = canSubmit,
                onClick = {
                    onEvent(BraleVelScreensClickCallbacks.Send(query, commentValue.value.text))
                },
            )
            Spacer(modifier = modifier.height(dimensionResource(R.dimen.report_book_bottom_spacing)))
        }
    }
}

/**
 * Collects the view model's state and shows the report form. When the market or its report reasons
 * are unavailable, it exits instead.
 */
@Composable
fun ReportScreen(
    modifier: Modifier = Modifier,
    viewModel: BraleVelViewModel,
    onLifecycleEvent: (Lifecycle.Event) -> Unit,
    onEvent: (BraleVelScreensClickCallbacks) -> Unit,
) {
    // Holds the selected reason key. An empty string hides the comment field in ReportContent.
    val query by viewModel.reason.collectAsState()
    // The market is read directly from the local data source and may be null. In that case reasons
    // is also null and the Exit branch below runs.
    val market = viewModel.braleVelRepository.marketLocalDataSource.market
    val reasons = market?.bookReportReasons
    // Passed as the initial comment. ReportContent uses it only to seed its saved text state.
    val comment by viewModel.details.collectAsState()
    // False until a reason is picked; the send button stays disabled until then.
    val canSubmit by viewModel.canSubmit.collectAsState()

    // Without report reasons there is nothing to show, so the screen is closed
    reasons?.let {
        ReportContent(
            modifier = modifier,
            query = query,
            reasons = it,
            canSubmit = canSubmit,
            comment = comment,
            onLifecycleEvent = onLifecycleEvent,
            onEvent = onEvent,
        )
    } ?: LaunchedEffect(Unit) { onEvent(BraleVelScreensClickCallbacks.Exit) }
}
