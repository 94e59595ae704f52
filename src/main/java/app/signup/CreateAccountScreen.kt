/*
 * Builds the create-account screen from SignUpViewModel state. SignUpForm collects the view model
 * flows, drives the offline snackbar and the tracked marketing dialog, and passes plain values and
 * lambdas into CreateAccountForm, which only lays out the screen. Consent rows report their values
 * back during composition, so the view model hears from them on every recomposition.
 */
package app.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.BookListCallbacks
import com.jalvolin.android.domain.tracking.TrackingEvent
import app.components.AppButton
import app.components.AppCheckbox
import app.browse.ui.ButtonStyle
import app.components.HyperlinkText
import app.components.MarketingSendOutDialog
import app.market.termsTextResFor
import app.theme.AppTypography
import app.theme.backgroundColor
import app.util.OnResumeEffect
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.Consents
import signup.SignUpUiState
import signup.SignUpViewModel

// Size of the consent checkboxes.
val DefaultSpacing = 22.dp

@Composable
fun SignUpForm(
    viewModel: SignUpViewModel,
    showSnackbar: (String) -> Unit,
    showSnackbarIndefinite: (String) -> Unit,
    hideSnackbar: () -> Unit,
    snackbarIndefiniteIsShowingState: State<Boolean>,
    callbacks: BookListCallbacks,
    onDismiss: () -> Unit
) {
    OnResumeEffect { callbacks.trackScreenView() }
    val uiState = viewModel.uiState.collectAsState()
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine.
    val offlineMessage = stringResource(2131952761)
    // Keyed on the offline flag, so the effect reruns only when the flag changes. Only true shows
    // the indefinite snackbar; false or null hides it.
    LaunchedEffect(uiState.value.isOffline) {
        if (uiState.value.isOffline == true) {
            showSnackbarIndefinite(offlineMessage)
        } else {
            hideSnackbar()
        }
    }
    if (uiState.value.showMarketingDialog) {
        val properties = linkedMapOf<String, Any>("label" to "marketing_send_out_dialog")
        properties["schema_version"] = 2
        // Keyed on Unit inside the if, so the event fires once each time the dialog enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) { callbacks.track(TrackingEvent("dialog_shown", properties)) }
        val context = LocalContext.current
        MarketingSendOutDialog(
            { viewModel.dismissMarketingDialog() },
            {
                callbacks.trackMarketingDialogAccepted()
                viewModel.acceptMarketingDialog()
            },
            viewModel.termsLinks(),
            { link: String -> viewModel.openLink(context, link) }
        )
    }
    // The create-account and external-login lambdas keep this State and read its value when
    // clicked. They therefore see the latest terms choice rather than the one from composition.
    val termsAccepted = viewModel.termsAccepted.collectAsState()
    val consents = viewModel.consents.collectAsState()
    val context = LocalContext.current
    // A null market leaves termsTextRes null, and CreateAccountForm then skips the terms row.
    val market = viewModel.dependencies.marketStore.getMarket()
    // External login is offered only when both the market config and the feature toggle allow it.
    // Login errors arrive as string resource ids and are resolved with the context before reaching
    // the snackbar.
    CreateAccountForm(
        termsAccepted = termsAccepted.value,
        consents = consents.value,
        links = viewModel.termsLinks(),
        snackbarIndefiniteIsShowingState = snackbarIndefiniteIsShowingState,
        termsTextRes = market?.let { termsTextResFor(it) },
        onTermsCheckedChange = { viewModel.onTermsCheckedChanged(it) },
        onLinkClicked = { link -> viewModel.openLink(context, link) },
        onConsentChanged = { viewModel.onConsentChanged(it) },
        onCreateAccountClicked = {
            callbacks.onCreateAccountClicked(context, termsAccepted.value, showSnackbar, onDismiss)
        },
        isExternalLoginAllowed = viewModel.marketConfig.isExternalLoginSignupAllowed() &&
            viewModel.featureToggles.isExternalLoginEnabled(),
        onExternalLoginResult = { viewModel.onExternalLoginResult(it) },
        onExternalLoginStarted = { callbacks.trackExternalLoginStarted() },
        onExternalLoginError = { messageRes -> showSnackbar(context.getString(messageRes)) },
        onExternalLoginClicked = { provider ->
            callbacks.onExternalLoginClicked(context, provider, termsAccepted.value, showSnackbar)
        },
        uiState = uiState
    )
}

/**
 * Lays out the whole scrollable screen from its arguments. Apart from the scroll state it keeps
 * nothing, so every change comes from the caller.
 */
@Composable
fun CreateAccountForm(
    termsAccepted: Boolean,
    consents: Consents?,
    links: List<String>,
    snackbarIndefiniteIsShowingState: State<Boolean>,
    termsTextRes: Int?,
    onTermsCheckedChange: (Boolean) -> Unit,
    onLinkClicked: (String) -> Unit,
    onConsentChanged: (Account.AccountConsent) -> Unit,
    onCreateAccountClicked: () -> Unit,
    isExternalLoginAllowed: Boolean,
    onExternalLoginResult: (String) -> Unit,
    onExternalLoginStarted: () -> Unit,
    onExternalLoginError: (Int) -> Unit,
    onExternalLoginClicked: (String) -> Unit,
    uiState: State<SignUpUiState>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor(), RectangleShape)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2131952213),
            textAlign = TextAlign.Center,
            style = AppTypography.headline
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(2131952572),
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.subtitle
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(2131951954),
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        Spacer(Modifier.height(16.dp))
        Spacer(Modifier.weight(1f))
        if (termsTextRes != null) {
            ConsentsSection(termsAccepted, links, termsTextRes, onTermsCheckedChange, onLinkClicked)
        }
        // A null Consents or a null list draws no rows; each consent decides for itself whether it
        // shows.
        consents?.consents?.forEach { consent ->
            ConsentItem(consent, onConsentChanged)
        }
        Spacer(Modifier.height(24.dp))
        // The button stays enabled whatever the terms state is; SignUpForm hands the current terms
        // flag to the click handler instead.
        AppButton(
            Modifier.testTag("create-account-first"),
            stringResource(2131951966),
            ButtonStyle.Primary,
            2,
            onClick = { onCreateAccountClicked() }
        )
        if (isExternalLoginAllowed) {
            Spacer(Modifier.height(24.dp))
            // The provider buttons are passed as content and their clicks go to
            // onExternalLoginClicked. The result, error and start callbacks are handed to
            // ExternalLoginSection itself.
            ExternalLoginSection(onExternalLoginResult, onExternalLoginError, onExternalLoginStarted) {
                ExternalLoginButtons(onExternalLoginClicked)
            }
        }
        // While the indefinite snackbar shows, the bottom gap grows from 100 to 180 dp, giving 80
        // dp more room at the end of the scroll.
        if (snackbarIndefiniteIsShowingState.value) {
            Spacer(Modifier.height(180.dp))
        } else {
            Spacer(Modifier.height(100.dp))
        }
    }
}

/**
 * Declared on ColumnScope so the row can align itself to the start of the centered parent column.
 * The checkbox reflects checked and reports taps, and the text handles link clicks.
 */
@Composable
fun ColumnScope.ConsentsSection(
    checked: Boolean,
    links: List<String>,
    textRes: Int,
    onCheckedChange: (Boolean) -> Unit,
    onLinkClicked: (String) -> Unit
) {
    Row(modifier = Modifier.align(Alignment.Start)) {
        Column {
            Spacer(Modifier.height(3.dp))
            AppCheckbox(
                checked,
                { onCheckedChange(it) },
                Modifier
                    .testTag("create-account-consent-checkbox")
                    .padding(end = 10.dp),
                size = DefaultSpacing
            )
        }
        HyperlinkText(textRes, links = links, onLinkClicked = onLinkClicked)
    }
}

/**
 * Only the key emailadvertising has a text resource. Every other key yields null, which
 * ConsentItem treats as not shown.
 */
private val Consents.Consent.textRes: Int?
    get() = if (key == "emailadvertising") 2131951943 else null

/**
 * Keeps the checked value in remembered state seeded from the consent default. It reports that
 * value through onConsentChanged as a side effect of composing, on each recomposition.
 */
@Composable
fun ColumnScope.ConsentItem(
    consent: Consents.Consent,
    onConsentChanged: (Account.AccountConsent) -> Unit
) {
    val checked = remember { mutableStateOf(consent.defaultValue) }
    val textRes = consent.textRes
    // Consents without a text keep their default value and are not shown.
    if (textRes == null) {
        // Reported on every composition, so the callback must accept the same key and value
        // repeatedly.
        onConsentChanged(Account.AccountConsent(consent.key, consent.defaultValue))
        return
    }
    // After a tap changes checked, the row recomposes and this reports the new value, for example
    // default false and then true.
    onConsentChanged(Account.AccountConsent(consent.key, checked.value))
    // Hidden consents are still reported above but draw nothing; with no checkbox, their value
    // stays the default.
    if (consent.isHidden) {
        return
    }
    Row(
        modifier = Modifier
            .align(Alignment.Start)
            .padding(top = 8.dp)
    ) {
        Column {
            Spacer(Modifier.height(3.dp))
            AppCheckbox(
                checked.value,
                { checked.value = it },
                Modifier.padding(end = 10.dp),
                size = DefaultSpacing
            )
        }
        // Tapping the text flips the same state as the checkbox.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.clickable { checked.value = !checked.value },
            style = AppTypography.caption
        )
    }
}
