/*
 * Builds the language and content-filter screen in Compose. MireTorScreen collects three state
 * flows from MireTorViewModel and passes them, with a kids-mode flag read from the stored user, to
 * LanguageFilterContent. That layout shows an age notice, the erotic-content switch, one switch
 * row per language and an optional hint. Toggles go back up as lambdas that write straight into
 * the view model's MutableStateFlows, and the new values recompose the screen. While initializing,
 * the content switch is hidden and the hint is shown instead.
 */
package app.miretor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.bottomsheet.ActionVariants
import app.theme.AppTheme
import app.ui.components.ActionButton
import app.ui.components.SwitchItem
import com.jalvolin.android.domain.market.Market

/**
 * Padded third-variant action button; OptionalSection shows it only while initializing, and it is
 * wired to the back callback.
 */
@Composable
fun ContentFilterHint(onClick: () -> Unit) {
    ActionButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(id = R.string.book_list_filter_erotica_title),
        variant = ActionVariants.THIRD,
        onClick = onClick,
    )
}

/**
 * Stateless layout: every value arrives as a State or a plain flag, and every change leaves
 * through a callback. Reading .value inside the lambdas ties recomposition to those reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageFilterContent(
    marketState: State<List<Market.Language>>,
    selectedState: State<List<Market.Language>>,
    isKidsMode: Boolean,
    isInitializing: Boolean,
    isEroticEnabled: State<Boolean>,
    onLanguageToggle: (Market.Language, Boolean) -> Unit,
    onContentFilterToggle: (Boolean) -> Unit,
    onBackClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
            ) {
                AgeRestrictionNotice(isKidsMode = isKidsMode)
                // isKidsMode is passed as isAllowedViaStore, so the switch section is hidden for
                // kids as well as while initializing.
                ContentFilterSection(
                    isAllowedViaStore = isKidsMode,
                    isLoading = isInitializing,
                    contentFilterState = isEroticEnabled,
                    onContentFilterToggle = onContentFilterToggle,
                )
                LanguageSectionTitle()
                // Rows follow the order of marketState's list, which the view model fills with
                // pre-selected languages first.
                marketState.value.forEach { market ->
                    val isSelectedState = remember(market) {
                        // The row state is keyed by market and read through derivedStateOf, so a
                        // row recomposes only when its own membership in selectedState flips, not
                        // on every change to the list. Membership uses equals on Market.Language.
                        derivedStateOf { market in selectedState.value }
                    }
                    LanguageItem(
                        language = market,
                        isSelectedState = isSelectedState,
                        onLanguageClick = onLanguageToggle,
                    )
                }
                // This uses the same condition that hides ContentFilterSection, so the user sees
                // either the switch or the hint, never both.
                OptionalSection(isVisible = isInitializing, onBackClick = onBackClick)
            }
        },
    )
}

@Composable
fun ContentFilterSection(
    isAllowedViaStore: Boolean,
    isLoading: Boolean,
    contentFilterState: State<Boolean>,
    onContentFilterToggle: (Boolean) -> Unit
) {
    // Both flags must be false to render anything; for example, isAllowedViaStore false with
    // isLoading true renders nothing.
    if (isAllowedViaStore.not() && isLoading.not()) {
        Text(
            text = stringResource(R.string.book_list_filter_content_label),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = AppTheme.typography.heading,
        )
        // The switch shows the current value and reports the requested value to the callback. It
        // only moves once the caller writes that value back into contentFilterState.
        SwitchItem(
            modifier = Modifier.background(AppTheme.colors.surface, RectangleShape),
            title = stringResource(R.string.book_list_filter_show_erotic),
            isChecked = contentFilterState.value,
            onCheckedChange = onContentFilterToggle,
        )
        Text(
            text = stringResource(R.string.book_list_filter_erotic_description),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Default arguments let it be called bare, with the view model supplied by Hilt.
 */
@Composable
fun MireTorScreen(
    viewModel: MireTorViewModel = hiltViewModel(),
    isInitializing: Boolean = false,
    onBackClick: () -> Unit = {},
) {
    // collectAsState starts from each StateFlow's current value, so the first frame already shows
    // the values read from storage.
    val filterSummaryState = viewModel.filterSummaryState.collectAsState()
    val selectedMarketState = viewModel.selectedMarketState.collectAsState()
    val selectedFiltersState = viewModel.selectedFiltersState.collectAsState()
    // Arguments are positional: rows come from filterSummaryState, the selection from
    // selectedMarketState and the switch value from selectedFiltersState. A null user counts as
    // not a kid.
    LanguageFilterContent(
        filterSummaryState,
        selectedMarketState,
        viewModel.globalMireTorRepository.userLocalDataSource.getUser()?.isKid() ?: false,
        isInitializing,
        selectedFiltersState,
        { language, isSelected ->
            val selected = viewModel.selectedMarketState.value
            // A new list is built instead of mutating the old one, so the StateFlow sees a
            // different value and emits. For example, [en, de] with de switched off gives [en],
            // and with fr switched on gives [en, de, fr]. minus removes only the first matching
            // element.
            viewModel.selectedMarketState.value =
                if (isSelected) selected + language else selected - language
        },
        { isAllowed -> viewModel.filtersState.value = isAllowed },
        onBackClick,
    )
}

@Composable
fun AgeRestrictionNotice(isKidsMode: Boolean) {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(
            if (isKidsMode) {
                R.string.book_list_filter_age_not_suited_kids
            } else {
                R.string.book_list_filter_age_25_notice
            }
        ),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        style = AppTheme.typography.body,
    )
}

@Composable
fun LanguageSectionTitle() {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.book_list_filter_language_title),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = AppTheme.typography.heading,
    )
}

/**
 * One switch row on a surface background, followed by a divider.
 */
@Composable
fun LanguageItem(
    language: Market.Language,
    isSelectedState: State<Boolean>,
    onLanguageClick: (Market.Language, Boolean) -> Unit,
) {
    Column(modifier = Modifier.background(AppTheme.colors.surface, RectangleShape)) {
        // The default language is always shown as selected and cannot be toggled
        SwitchItem(
            title = language.safeDisplayName(),
            isChecked = isSelectedState.value || language.isDefault(),
            onCheckedChange = { isChecked -> onLanguageClick(language, isChecked) },
            isLocked = language.isDefault(),
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.surface,
        )
    }
}

@Composable
fun OptionalSection(isVisible: Boolean, onBackClick: () -> Unit) {
    if (isVisible) {
        Spacer(modifier = Modifier.height(16.dp))
        ContentFilterHint(onBackClick)
    }
}
