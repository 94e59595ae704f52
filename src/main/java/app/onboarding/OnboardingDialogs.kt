/*
 * Renders the onboarding screen for one of two onboarding types and reports each showing to
 * analytics callbacks. OnboardingContent picks a horizontal padding from the device configuration,
 * registers the analytics report and wraps the chosen dialog in a scrolling column on the theme
 * background. OnboardingDialog shows titles, an image, a description and two buttons that call
 * onShowOnboarding or onDismissDialog. CompactDialog uses the same layout with its own strings and
 * only the first button. The file-level opt-in is needed for the experimental invisibleToUser
 * semantics used on the image.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.onboarding

import app.analytics.BookListCallbacks
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.PrimaryButtonStyle
import button.SecondaryButtonStyle
import components.AppButton
import theme.AppTheme
import util.OnResumeEffect
import util.isTablet

/**
 * Side length of the square onboarding image in both dialogs; it does not set the width of the
 * dialogs themselves.
 */
val DIALOG_WIDTH = 300.dp

/**
 * Full layout: two titles, the image and a description separated by 24.dp gaps, then a primary
 * button that calls onShowOnboarding and a secondary one that calls onDismissDialog. The width
 * argument is applied as horizontal padding in dp, so 24f leaves 24.dp on each side.
 */
@Composable
fun OnboardingDialog(
    onShowOnboarding: () -> Unit,
    onDismissDialog: () -> Unit,
    width: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = width.dp)
            .padding(vertical = 16.dp),
    ) {
        val typography = AppTheme.typography
        Text(
            text = stringResource(R.string.onboarding_title1),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.onboarding_title2),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // invisibleToUser removes the image from the accessibility tree, so screen readers skip it
        // and go from the titles to the description.
        Image(
            painter = painterResource(R.drawable.onboarding),
            contentDescription = "",
            modifier = Modifier
                .size(DIALOG_WIDTH)
                .semantics { invisibleToUser() },
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.onboarding_desc),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.labelLarge,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.padding(2.dp),
        ) {
            AppButton(
                text = stringResource(R.string.onboarding_cta1),
                style = PrimaryButtonStyle,
                modifier = Modifier.fillMaxWidth(),
                onClick = onShowOnboarding,
            )
            Spacer(modifier = Modifier.height(16.dp))
            AppButton(
                text = stringResource(R.string.onboarding_cta2),
                style = SecondaryButtonStyle,
                modifier = Modifier.fillMaxWidth(),
                onClick = onDismissDialog,
            )
        }
    }
}

/**
 * Reduced variant with the v2 strings and only the primary button, so it takes no dismiss
 * callback; its vertical padding is 8.dp instead of 16.dp.
 */
@Composable
fun CompactDialog(
    onShowOnboarding: () -> Unit,
    width: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = width.dp)
            .padding(vertical = 8.dp),
    ) {
        val typography = AppTheme.typography
        Text(
            text = stringResource(R.string.v2_onboarding_title1),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.v2_onboarding_title2),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(R.drawable.onboarding),
            contentDescription = "",
            modifier = Modifier
                .size(DIALOG_WIDTH)
                .semantics { invisibleToUser() },
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.v2_onboarding_desc),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.labelLarge,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.padding(2.dp),
        ) {
            AppButton(
                text = stringResource(R.string.v2_onboarding_cta1),
                style = PrimaryButtonStyle,
                modifier = Modifier.fillMaxWidth(),
                onClick = onShowOnboarding,
            )
        }
    }
}

/**
 * Entry point for an onboarding type: reports the showing through callbacks and renders the
 * matching dialog inside a scrollable column in the theme colour.
 */
@Composable
fun OnboardingContent(
    type: OnboardingType,
    callbacks: BookListCallbacks,
    onShowOnboarding: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // Horizontal padding of the dialog content, wider on tablets
    val width = if (isTablet(LocalConfiguration.current)) 48f else 24f
    // The lambda passes this type to callbacks.onOnboardingShown; when and how often it runs is
    // decided by OnResumeEffect.
    OnResumeEffect { callbacks.onOnboardingShown(type) }
    // background comes before padding, so the 8.dp vertical padding is also filled with the theme
    // colour. verticalScroll comes last, so the content can scroll when the 300.dp image and the
    // texts are taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        // Type A gets the two-button dialog with a dismiss action; type B gets the compact one,
        // and onDismissDialog goes unused.
        when (type) {
            OnboardingTypeA -> OnboardingDialog(onShowOnboarding, onDismissDialog, width)
            OnboardingTypeB -> CompactDialog(onShowOnboarding, width)
        }
    }
}
