/*
 * Renders a book's categories as a wrapping row of bordered small buttons, each passing its own
 * category to the caller's click handler.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.Category
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.utils.SmallButtonType
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

@Composable
fun BookCategoriesSection(
    modifier: Modifier = Modifier,
    data: CategoriesSectionData,
    onCategoryClicked: (Category) -> Unit,
) {

    // FlowRow moves buttons onto a new line when the current one is full; the caller's modifier
    // gets side and top padding added, and small spacing separates buttons both within a line and
    // between lines.
    FlowRow(
        modifier
            .padding(
                start = dimensionResource(R.dimen.default_margin_medium),
                end = dimensionResource(R.dimen.default_margin_medium),
                top = dimensionResource(R.dimen.default_margin_large)

            ),
        mainAxisAlignment = MainAxisAlignment.Start,
        mainAxisSpacing = dimensionResource(R.dimen.default_margin_small),
        crossAxisSpacing = dimensionResource(R.dimen.default_margin_small),
    ) {
        // Buttons appear in list order; an empty list leaves only the padded, empty row.
        data.categories.forEach { category ->
            SmallButton(
                title = category.name,
                type = SmallButtonType.Bordered,
                onClick = { onCategoryClicked(category) },
            )
        }
    }
}
