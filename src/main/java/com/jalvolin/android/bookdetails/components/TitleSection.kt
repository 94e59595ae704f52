/*
 * Draws a book's title and optional subtitle in a column centred horizontally, with medium
 * horizontal margins taken from resources. The title is bold in styledHeader2, and the subtitle,
 * when present, sits in body1 below a small spacer.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.styledHeader2

@Composable
fun TitleSection(
    modifier: Modifier = Modifier,
    data: TitleSectionData,
) {
    // Destructuring follows the declaration order in TitleSectionData, so reordering its fields
    // would swap title and subtitle here.
    val (title, subtitle) = data

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.default_margin_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.styledHeader2,
        )

        // A null or empty subtitle drops both the spacer and the text, leaving no gap under the
        // title.
        if (!subtitle.isNullOrEmpty()) {
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))

            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
