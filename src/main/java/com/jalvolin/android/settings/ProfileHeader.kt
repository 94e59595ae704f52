/*
 * Draws the profile header in one of two forms, chosen by login state. ProfileHeader does the
 * routing. When logged in with data, ProfileLoggedInHeader stacks an optional avatar, username and
 * email over an optional resource background. When logged out, ProfileNotLoggedInHeader shows an
 * icon on the header color, with a login button centered on its bottom edge. The login click
 * callback is passed down unchanged to LoginButton.
 */
package com.jalvolin.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.headerBackgroundColor
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.android.R

/**
 * Shared by the username and email texts of the logged-in header.
 */
val textColor = Black

@Composable
fun ProfileHeader(
    modifier: Modifier = Modifier,
    profileHeaderData: ProfileHeaderData?,
    isLoggedin: Boolean,
    onLoginClick: () -> Unit
) {
    if (isLoggedin) {
        // When logged in but profileHeaderData is still null, nothing is drawn and the header
        // takes no space.
        if (profileHeaderData != null) {
            ProfileLoggedInHeader(
                modifier,
                profileHeaderData
            )
        }
    } else {
        // This branch uses neither modifier nor profileHeaderData, so a caller's modifier has no
        // effect on the logged-out header.
        ProfileNotLoggedInHeader(onLoginClick)
    }
}

@Composable
fun ProfileLoggedInHeader(
    modifier: Modifier = Modifier,
    profileHeaderData: ProfileHeaderData
) {
    // The caller's modifier comes first in the chain, so its settings are applied before the full
    // width, background and bottom padding set here.
    Column(
        modifier
            .fillMaxWidth()
            .background(
                profileHeaderData.backgroundColor?.let { colorResource(it) } ?: Transparent
            )
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each of the three fields is optional and a missing one is simply skipped. Top paddings
        // are relative to the previous element, so with no icon the username sits 16dp below the
        // column top rather than 56dp.
        profileHeaderData.iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .testTag("profile-avatar")
            )
        }
        profileHeaderData.username?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 16.dp),
                color = textColor,
                style = MaterialTheme.typography.styledHeader2
            )
        }
        profileHeaderData.email?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 4.dp),
                color = textColor,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

@Composable
fun ProfileNotLoggedInHeader(
    onLoginClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A ConstraintLayout is used so the button can be anchored to the header's bottom edge
        // instead of flowing after the icon.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(headerBackgroundColor())
        ) {
            val (icon, button) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.not_logged_in_profile_header),
                contentDescription = null,
                Modifier
                    .constrainAs(icon) {
                        // With all four sides linked, the icon is centered. Its 40dp top and 50dp
                        // bottom padding set the header's height around it.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(top = 40.dp, bottom = 50.dp),
                tint = White
            )

            // The button is centered on the header's bottom edge; the spacer below makes room for its lower half.
            LoginButton(
                modifier = Modifier
                    .constrainAs(button) {
                        top.linkTo(parent.bottom)
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                onClick = onLoginClick
            )
        }
        // For example, if primary_button_height is 48dp, this spacer is 24dp tall.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.primary_button_height) / 2))
    }
}

@Composable
private fun LoginButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // IntrinsicSize.Min sizes the button to its content's minimum width rather than stretching it
    // across the header. The test tag lets UI tests find the button.
    PrimaryButton(
        title = stringResource(R.string.general_login),
        type = LargeButtonType.Signature,
        modifier = modifier
            .width(IntrinsicSize.Min)
            .testTag("home-login-button"),
        onClick = onClick,
    )
}
