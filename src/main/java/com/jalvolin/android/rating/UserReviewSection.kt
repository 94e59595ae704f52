/*
 * Renders the current user's own review area for one book, picking among a compose form, their
 * existing review, an offline notice, a loading spinner or nothing, according to the ReviewUiState
 * that the user-review view model emits for bookId. That state flow is turned into LiveData and
 * observed, so the whole section recomposes on each new state. Typed text is not kept in local
 * composable state but in fields of ReviewsViewModel, which the form both reads and writes.
 * Sending passes the text and the current CreateReview state to the caller, then clears the input.
 * Optional dividers above and below frame only the form and the shown review.
 */
package com.jalvolin.android.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.asLiveData
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.compose_ui.screens.CreateReviewScreen
import com.jalvolin.compose_ui.screens.ReviewItem
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemConfig
import com.jalvolin.compose_ui.screens.ReviewUpvoteState
import com.jalvolin.compose_ui.theme.borderColor
import com.jalvolin.domainmodels.Review
import com.jalvolin.android.R

/**
 * Notice shown for the OfflineUserReview state: centred text on the surface colour, then a divider
 * with large top padding that separates it from the content below.
 */
@Composable
private fun OfflineUserReview() {
    val colors = MaterialTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val phrase = stringResource(id = R.string.review_offline)
        Text(
            text = phrase,
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface)
                .padding(dimensionResource(R.dimen.default_margin_normal)),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Divider(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.default_margin_large)),
            thickness = dimensionResource(R.dimen.default_separator_size),
            color = colors.borderColor
        )
    }
}

/**
 * Places the Title above CreateReviewScreen and adapts the caller's callbacks so that sending a
 * review also resets the input. Each adapted lambda is remembered against the callbacks it
 * captures, so it is rebuilt only when one of them changes.
 */
@Composable
private fun ShowCreateReviewScreen(
    profileName: String,
    currentProfileIcon: Int?,
    reviewTextValue: TextFieldValue,
    onTextChanged: (Boolean, TextFieldValue) -> Unit,
    onClick: (String) -> Unit,
    onInputFocusGained: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Title(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
        )
        // Only forwards to onTextChanged, but is remembered keyed on it so the same instance
        // reaches CreateReviewScreen until onTextChanged itself changes.
        val onTextChangedAction: (Boolean, TextFieldValue) -> Unit = remember(onTextChanged) {
            { hasText, textFieldValue -> onTextChanged(hasText, textFieldValue) }
        }
        // After submitting, the input is cleared
        val onClickAction: (String) -> Unit = remember(onClick, onTextChanged) {
            { review ->
                onClick(review)
                // Runs after onClick has received the typed text, then reports no text and an
                // empty TextFieldValue so the stored text and hasReviewText reset together.
                onTextChanged(false, TextFieldValue())
            }
        }
        CreateReviewScreen(
            author = profileName,
            currentProfileIcon = currentProfileIcon,
            reviewTextValue = reviewTextValue,
            onTextChanged = onTextChangedAction,
            onSendReview = onClickAction,
            onInputFocusGained = onInputFocusGained
        )
    }
}

/**
 * Shows the user's existing review. When the profile has no icon, the purple avatar is used
 * instead. For an inactive profile, takeIf yields null, so ReviewItemConfig gets no upvote state
 * at all rather than a disabled one.
 */
@Composable
private fun ShowReviewScreen(
    review: Review,
    upvoteState: ReviewUpvoteState,
    activeProfile: Boolean,
    currentProfileIcon: Int?,
    reviewItemClickListener: ReviewItemClickListener
) {
    // The user's own review offers removal; only an active profile can upvote.
    ReviewItem(
        review = review,
        config = ReviewItemConfig(
            showRemoveButton = true,
            profileIconRes = currentProfileIcon ?: R.drawable.img_avatar_purple,
            reviewUpvoteState = upvoteState.takeIf { activeProfile },
        ),
        clickListener = reviewItemClickListener
    )
}

/**
 * Heading and subtitle for the compose form. mergeDescendants makes accessibility services read
 * both texts and the spacers as one element. The caller's modifier is applied to the Column and to
 * each Text.
 */
@Composable
private fun Title(modifier: Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.default_margin_normal))
            .semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.general_write_a_review),
            modifier = modifier,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_micro)))
        Text(
            text = stringResource(id = R.string.write_a_review_subtitle),
            modifier = modifier,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_normal)))
    }
}

/**
 * Spinner and bottom divider. It is used by the else branch, which also covers the null value
 * before the first state arrives.
 */
@Composable
private fun UserReviewLoading() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Divider(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.default_margin_large)),
            thickness = dimensionResource(R.dimen.default_separator_size),
            color = MaterialTheme.colors.borderColor
        )
    }
}

/**
 * Entry point for the section. createReviewClick receives the typed review text together with the
 * CreateReview state that was shown when the user sent it. The separator flags control only the
 * form and the shown review; the other states ignore them.
 */
@Composable
fun UserReviewSection(
    userReviewViewModel: UserReviewsViewModel,
    reviewsViewModel: ReviewsViewModel,
    bookId: Int,
    reviewItemClickListener: ReviewItemClickListener,
    shouldShowTopSeparator: Boolean,
    shouldShowBottomSeparator: Boolean,
    createReviewClick: (String, ReviewUiState.CreateReview) -> Unit
) {
    // observeAsState starts with null, so the section shows the loading spinner until the flow's
    // first state reaches the LiveData.
    val reviewUiState = userReviewViewModel.reviewsUiModelFlow(bookId)
        .asLiveData().observeAsState()

    // Read on every recomposition, so the icon and active flag below reflect the profile at that
    // moment.
    val profileStorage = userReviewViewModel.profileStorage

    // The smart cast on state gives each branch typed access to that state's data, such as
    // profileName or review.
    when (val state = reviewUiState.value) {
        is ReviewUiState.CreateReview -> {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                // The top divider pads below itself and the bottom divider pads above, so the
                // spacing always faces the content between them.
                if(shouldShowTopSeparator) {
                    Divider(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.default_margin_large)),
                        thickness = dimensionResource(R.dimen.default_separator_size),
                        color = MaterialTheme.colors.borderColor
                    )
                }

                // The field value comes from reviewsViewModel, and each edit writes both the text
                // and the hasText flag back there, keeping the form's content in the view model.
                ShowCreateReviewScreen(
                    reviewTextValue = reviewsViewModel.textFieldValue,
                    profileName = state.profileName,
                    currentProfileIcon = profileStorage.getCurrentProfile()?.getProfileIconResId(),
                    onTextChanged = { hasText, textFieldValue ->
                        reviewsViewModel.hasReviewText = hasText
                        reviewsViewModel.textFieldValue = textFieldValue
                    },
                    onClick = remember(createReviewClick, state) {
                        {
                            // state is captured by this lambda; remembering it with state as a key
                            // means a new CreateReview value yields a new lambda, so the caller
                            // never receives a stale state.
                            createReviewClick(it, state)
                        }
                    },
                    onInputFocusGained = {
                        reviewsViewModel.handleOnInputFocusGained()
                    }
                )

                if(shouldShowBottomSeparator) {
                    Divider(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.default_margin_large)),
                        thickness = dimensionResource(R.dimen.default_separator_size),
                        color = MaterialTheme.colors.borderColor
                    )
                }
            }
        }
        is ReviewUiState.ShowReview -> {
            // collectAsState without an initial value reads the StateFlow returned for this
            // review, so its current value is used immediately and later upvote changes recompose
            // only through this state.
            val upvoteUiState = reviewsViewModel.upvoteUiState(state.review).collectAsState()

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                if(shouldShowTopSeparator) {
                    Divider(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.default_margin_large)),
                        thickness = dimensionResource(R.dimen.default_separator_size),
                        color = MaterialTheme.colors.borderColor
                    )
                }

                // activeProfile is false both when there is no current profile and when its
                // isActive is false; a null profile also leaves the icon null, which triggers the
                // fallback avatar.
                ShowReviewScreen(
                    review = state.review,
                    upvoteState = upvoteUiState.value,
                    activeProfile = profileStorage.getCurrentProfile()?.isActive == true,
                    currentProfileIcon = profileStorage.getCurrentProfile()?.getProfileIconResId(),
                    reviewItemClickListener = reviewItemClickListener
                )

                if(shouldShowBottomSeparator) {
                    Divider(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.default_margin_large)),
                        thickness = dimensionResource(R.dimen.default_separator_size),
                        color = MaterialTheme.colors.borderColor
                    )
                }
            }
        }
        // Renders nothing, with no dividers, so the section takes no space.
        ReviewUiState.HideCreateReview -> {}
        // The offline notice draws its own bottom divider and ignores both separator flags.
        ReviewUiState.OfflineUserReview -> OfflineUserReview()
        else -> UserReviewLoading()
    }
}
