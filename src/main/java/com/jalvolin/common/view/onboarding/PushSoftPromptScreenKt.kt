/*
 * Renders a scrollable onboarding screen that asks the user to turn on push notifications, with a
 * heading, a looping bell animation, two centred texts and two stacked buttons. Apart from the
 * animation and the scroll position it keeps no state, and it hands each tap back through one of
 * its two callbacks. Whatever follows a choice, such as navigation or a permission request, is
 * decided by the caller.
 */
package com.jalvolin.common.view.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.styledHeader4
import com.jalvolin.compose_ui.utils.MediumButtonType

/**
 * Each callback goes straight to a button's onClick with no wrapping, so the screen stays shown
 * after a tap until the caller removes it.
 */
@Composable
fun PushSoftPromptScreen(
    onTurnOnPushClicked: () -> Unit,
    onNotNowClicked: () -> Unit
) {
    val lottieLoveForStories = LottieCompositionSpec.RawRes(R.raw.animation_push_bell)
    // The composition is null while the raw resource loads, so the animation area may draw nothing
    // on the first frames.
    val composition by rememberLottieComposition(lottieLoveForStories)

    // Loops the animation for as long as the screen is shown
    val lottieProgress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    // Remembered so the scroll offset survives recomposition; the content can be taller than a
    // small screen.
    val scrollState = rememberScrollState()

    // The background comes before the padding in the modifier chain, so the theme colour also
    // fills the padded margin.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .verticalScroll(scrollState)
            .background(
                color = if (isSystemInDarkTheme()) Black else White
            )
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.default_margin_normal))
    ) {
        Spacer(modifier = Modifier.height(19.dp))

        Text(
            text = stringResource(R.string.general_push_notifications),
            style = MaterialTheme.typography.h2
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Progress is passed as a lambda, so the state read happens inside the animation instead
        // of recomposing the whole column on every frame.
        LottieAnimation(
            composition = composition,
            progress = { lottieProgress }
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.push_soft_prompt_title),
            style = MaterialTheme.typography.styledHeader4
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.push_notification_upcoming_book_message),
            style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier.height(45.dp))

        // IntrinsicSize.Max sizes this column to its widest child, and each button's fillMaxWidth
        // then stretches to that width. If one label needs 180dp and the other 140dp, both buttons
        // become 180dp wide.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.width(IntrinsicSize.Max)
        ) {
            MediumButton(
                title = stringResource(id = R.string.push_notification_accept_button_title),
                type = MediumButtonType.Filled,
                onClick = onTurnOnPushClicked,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(20.dp))

            MediumButton(
                title = stringResource(id = R.string.general_maybe_later),
                type = MediumButtonType.Bordered,
                onClick = onNotNowClicked,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Adds one more default margin after the last button on top of the column padding, so the
        // gap below it when fully scrolled is twice that margin.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_normal)))
    }
}
