/*
 * Renders a titled, horizontally scrolling row of categories, plus a loading variant with the same
 * layout. Both composables wrap their content in AndroidTheme. Each stacks a header padded by the
 * medium margin, a medium-height spacer and a LazyRow whose items are spaced by the small margin.
 * The row's scroll position lives in the caller's LazyListState, so the caller owns it and it
 * stays with whoever holds that state. Clicks are passed up through caller callbacks rather than
 * handled here.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.TestTags
import com.jalvolin.domainmodels.Category

/**
 * A null title is turned into "" in three places: the header text, the header callback and each
 * item's test tag. So onHeaderClicked never receives a null title, and tags are built from "" when
 * there is no title.
 */
@Composable
fun HorizontalCategoryList(
    headerUrl: String,
    actionTitle: String,
    title: String?,
    listState: LazyListState,
    categories: List<Category>,
    onHeaderClicked: (String, String) -> Unit,
    onCategoryClicked: (String?, Category) -> Unit,
) {
    AndroidTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalListHeader(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.default_margin_medium)),
                title = title ?: "",
                actionTitle = actionTitle,
                onClick = {
                    onHeaderClicked(headerUrl, title ?: "")
                }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.default_margin_medium)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.default_margin_small)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Items are built by index, so each slot reads categories[it]. With an empty list,
                // only the header and the spacer are drawn.
                items(count = categories.size) {
                    val category = categories[it]
                    // The URL comes from the object that CategoryItem hands back to onClick, and
                    // is null when its links have no dynamicContent. The second argument is the
                    // category captured from this slot.
                    CategoryItem(
                        category = category,
                        testTag = TestTags.createListItemTestTag(
                            title ?: "",
                            category.title
                        ),
                        onClick = { categoryItem ->
                            onCategoryClicked(
                                categoryItem.links.dynamicContent?.href,
                                category
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * This variant takes no headerUrl and no categories, and its header click does nothing.
 */
@Composable
fun HorizontalCategoryListLoading(
    actionTitle: String,
    title: String?,
    listState: LazyListState,
) {
    AndroidTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalListHeader(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.default_margin_medium)),
                title = title ?: "",
                actionTitle = actionTitle,
                onClick = { }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.default_margin_medium)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.default_margin_small)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // It always shows exactly five skeleton placeholders.
                items(count = 5) {
                    CategoryItemSkeleton()
                }
            }
        }
    }
}
