/*
 * Shows the confirmation screen after an account is created. The fragment reads the email from its
 * arguments and fails if it is absent. It builds a ComposeView that renders AccountCreated inside
 * the app theme, and the toolbar's close icon finishes the host activity. A screen view is tracked
 * each time the fragment resumes. AccountCreated places a toolbar above a scrolling column: a
 * welcome title, an image and confirmation text, then an activation heading and body that include
 * the email.
 */
package com.jalvolin.android.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.styledHeader4

@AndroidEntryPoint
class AccountCreatedFragment : Hilt_AccountCreatedFragment() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Precondition: whoever creates this fragment must put a string under EMAIL in its
        // arguments, otherwise view creation throws IllegalArgumentException.
        val email =
            requireArguments().getString(EMAIL)
                ?: throw IllegalArgumentException("Must supply an email")

        return ComposeView(requireContext()).apply {
            setContent {
                AndroidTheme {
                    // The boolean resource can differ by device configuration, and it sets the
                    // content column's width below.
                    val isPhone = requireContext().resources.getBoolean(R.bool.bb_is_phone)
                    // Closing from the toolbar finishes the whole activity rather than returning
                    // to an earlier screen inside it.
                    AccountCreated(
                        email = email,
                        isPhone = isPhone,
                        onToolbarIconClick = { requireActivity().finish() },
                    )
                }
            }
        }
    }

    /**
     * Tracking here rather than in onCreateView counts every return to the foreground as a view,
     * not only the first creation.
     */
    override fun onResume() {
        super.onResume()
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.CreateAccountSuccess)
    }

    companion object {
        /**
         * Bundle key that onCreateView reads the email from.
         */
        const val EMAIL = "AccountCreatedFragment.Email"
    }
}

/**
 * Depends only on plain values and a callback, not on the fragment, so it renders the same content
 * wherever it is called.
 */
@Composable
internal fun AccountCreated(
    email: String,
    isPhone: Boolean,
    onToolbarIconClick: () -> Unit
) {
    // The outer column keeps the toolbar fixed at the top, and only the inner column below it
    // scrolls.
    Column(
        modifier = Modifier.background(
            color = MaterialTheme.colors.background,
            shape = RectangleShape
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            startIconRes = R.drawable.ic_cross_16,
            title = stringResource(R.string.general_sign_up),
            onClick = {
                onToolbarIconClick()
            },
        )

        // rememberScrollState keeps the scroll position across recompositions.
        val scrollState = rememberScrollState()

        // Modifier order matters here: the padding is applied outside verticalScroll, so the
        // margins do not scroll away, and fillMaxWidth comes last, so its fraction applies to the
        // width left after the horizontal padding. Example: with 1000 wide and 20 padding on each
        // side, 960 remains, so a non-phone column is 576 wide and align centres it.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.background,
                    shape = RectangleShape
                )
                .padding(horizontal = dimensionResource(R.dimen.default_margin_normal))
                .padding(top = dimensionResource(R.dimen.default_margin_large))
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally)
                .verticalScroll(scrollState)
                .fillMaxWidth(if (isPhone) 1f else 0.6f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Image and text section
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            // The test tag lets UI tests find the title without matching on localized text.
            Text(
                text = stringResource(R.string.create_account_welcome),
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(R.dimen.default_margin_small),
                    )
                    .testTag("account-created-title"),
                style = MaterialTheme.typography.styledHeader4
            )


            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The image's content description reuses the welcome string, so screen readers
                // announce the same text as the title.
                Image(
                    painter = painterResource(id = R.drawable.image_new_on_jalvolin),
                    contentDescription = stringResource(R.string.create_account_welcome)
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_normal)))

            Text(
                text = stringResource(R.string.create_account_confirmation),
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("account-created-message")
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))

            // Activation section
            Icon(
                painter = painterResource(id = R.drawable.ic_paper_plane),
                contentDescription = stringResource(R.string.create_account_activation)
            )

            Text(
                text = stringResource(R.string.create_account_activation),
                style = MaterialTheme.typography.h3,
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_normal)))

            // The email is passed as a format argument, so the activation body string must contain
            // a placeholder for it.
            Text(
                text = stringResource(
                    R.string.create_account_activation_body,
                    email
                ),
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
            )
        }
    }
}
