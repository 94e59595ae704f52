/*
 * Draws a full-screen landing page: a cropped background image over a green fill, with two buttons
 * stacked at the bottom centre by a ConstraintLayout. LoginScreen owns all placement and hands
 * each private button composable a finished modifier, to which the button adds its title, style
 * and width. Clicks go straight to the two callbacks the caller passes in.
 */
package com.jalvolin.android.homefragment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.theme.LightAndroidTheme
import com.jalvolin.compose_ui.utils.LargeButtonType

/**
 * Both values are in dp; the maximum stops the buttons from growing past 700dp on wide screens.
 */
private const val buttonMaxWidth = 700f
private const val horizontalButtonPadding = 24f

@Composable
fun LoginScreen(
    onLoginClicked: () -> Unit,
    onSignUpClicked: () -> Unit,
) {
    // The green fill shows only through any transparent pixels of the image drawn on top.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Green),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop scales the image to cover the whole box and cuts off the overflow, so no bars
        // appear; the null description marks it as decorative.
        Image(
            painter = painterResource(R.drawable.home_login_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        ConstraintLayout(
            modifier =
                Modifier.fillMaxSize(),
        ) {
            // The create-account reference lets the login button anchor itself above that button.
            val (loginButton, createAccountButton) = createRefs()
            // The order of the modifiers matters: widthIn caps the width, fillMaxWidth fills up to
            // that cap, and the padding then insets inside it. For example, on a 1000dp-wide
            // screen the button region is 700dp, less 24dp on each side, which leaves 652dp.
            LoginButton(
                modifier =
                    Modifier
                        .constrainAs(loginButton) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Because the bottom is tied to the other button's top, the 16dp
                            // bottom padding becomes the gap between the two buttons.
                            bottom.linkTo(createAccountButton.top)
                        }.widthIn(max = buttonMaxWidth.dp)
                        .fillMaxWidth()
                        .padding(
                            start = horizontalButtonPadding.dp,
                            bottom = 16.dp,
                            end = horizontalButtonPadding.dp,
                        ),
                onClick = onLoginClicked,
            )

            CreateAccountButton(
                modifier =
                    Modifier
                        .constrainAs(createAccountButton) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The 45dp bottom padding lifts the lower button, and with it the
                            // whole stack, off the screen edge.
                            bottom.linkTo(parent.bottom)
                        }.widthIn(max = buttonMaxWidth.dp)
                        .fillMaxWidth()
                        .padding(
                            start = horizontalButtonPadding.dp,
                            bottom = 45.dp,
                            end = horizontalButtonPadding.dp,
                        ),
                onClick = onSignUpClicked,
            )
        }
    }
}

@Composable
private fun CreateAccountButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Only this button is wrapped in LightAndroidTheme, so any theme values it reads come from
    // there, while the login button uses the surrounding theme.
    LightAndroidTheme {
        PrimaryButton(
            title = stringResource(id = R.string.general_free_trial),
            type = LargeButtonType.Filled,
            modifier =
                modifier
                    .width(IntrinsicSize.Min),
            onClick = onClick,
        )
    }
}

@Composable
private fun LoginButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The test tag lets UI tests find this button by "home-login-button".
    PrimaryButton(
        title = stringResource(id = R.string.general_login),
        type = LargeButtonType.Signature,
        modifier =
            modifier
                .width(IntrinsicSize.Min)
                .testTag("home-login-button"),
        onClick = onClick,
    )
}
