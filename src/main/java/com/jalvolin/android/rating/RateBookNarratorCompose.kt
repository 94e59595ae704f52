/*
 * Shows a centered section where the user rates a book, and optionally its narration, by tapping
 * stars. Both values come from one shared State holding a pair of nullable ratings. Reading that
 * State here makes the section redraw whenever the caller replaces the pair. The section keeps no
 * choice of its own: a tap only calls the matching callback, and the stars change only after the
 * caller updates the State. StarRatingBar draws each row and reports which star was tapped.
 */
package com.jalvolin.android.rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.android.R
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import kotlin.Pair

@Composable
fun BookAndNarrationRatingSection(
    showNarrationRating: Boolean,
    onBookRatingChange: (Int) -> Unit,
    onNarrationRatingChange: (Int) -> Unit,
    ratingsState: State<Pair<Rating?, NarrationRating?>?>
) {
    // A null pair, a null entry or a null rating at any step of the chain gives 0, so no star is
    // filled.
    val narrationRating = ratingsState.value?.second?.rating ?: 0
    val bookRating = ratingsState.value?.first?.rating ?: 0
    AndroidTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.default_margin_medium)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.general_rate_this_book),
                style = MaterialTheme.typography.h2,
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.default_margin_medium)))
            StarRatingBar(
                rating = bookRating,
                onRatingChange = onBookRatingChange
            )

            // When the flag is false, the narrator heading and its star bar are not drawn, so
            // onNarrationRatingChange is never called.
            if (showNarrationRating) {
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.default_margin_medium)))
                Text(
                    text = stringResource(id = R.string.general_rate_this_narrator),
                    style = MaterialTheme.typography.h2,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.default_margin_medium)))

                StarRatingBar(
                    rating = narrationRating,
                    onRatingChange = onNarrationRatingChange
                )
            }
        }
    }

}

/**
 * Draws a row of stars, filled up to the current rating, and reports the 1-based position of the
 * tapped star through onRatingChange.
 */
@Composable
fun StarRatingBar(
    modifier: Modifier = Modifier,
    rating: Int = 0,
    stars: Int = 5,
    onRatingChange: (Int) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = modifier
    ) {

        // Counting from 1 makes each star's index equal to the rating it stands for, so that index
        // can be passed straight to the callback.
        for (i in 1..stars) {

            val iconId: Int
            var tint: Color
            // Only the star whose index equals the rating is described as selected; with rating 0,
            // no star is.
            val contentDescription: String = if (i == rating) {
                stringResource(
                    id = R.string.general_item_selected,
                    stringResource(R.string.accessibility_rating, rating.toString())
                )
            } else {
                stringResource(R.string.accessibility_rating, i.toString())
            }

            // With rating 3 and 5 stars, stars 1 to 3 are filled and primary-tinted, and stars 4
            // and 5 are empty. A rating above the star count fills every star.
            if (i <= rating) {
                iconId = R.drawable.ic_star_25
                tint = MaterialTheme.colors.primary
            } else {
                iconId = R.drawable.ic_star_empty_25
                tint = MaterialTheme.colors.onSurface
            }
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(32.dp)
                    .clickable {
                        // Tapping the already selected star sends the same value again rather than
                        // clearing it.
                        onRatingChange(i)
                    },
                tint = tint,
            )
        }
    }
}
