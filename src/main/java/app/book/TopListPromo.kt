/*
 * Draws a top-list promotion: an optional centred title and description from the BookListMetadata
 * state, a horizontally scrolling row of promo books, and a footer text with an icon. TopListPromo
 * is itself a composable function value, so callers can pass an instance wherever a composable ()
 * -> Unit is expected. It reads promoState and loadingState inside invoke, so the section
 * recomposes whenever either state changes.
 */
package app.book

import com.jalvolin.android.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booklist2.BookListMetadata
import app.booklist.compose.promoBookItems
import app.theme.Typography
import app.ui.components.textWithIcon
import app.ui.text.textDecorationFor

/**
 * invoke only reads these constructor values. state is the caller's LazyListState, so the row's
 * scroll position lives outside this object. navigator, palette, both click callbacks and
 * listTitle go straight to promoBookItems.
 */
internal class TopListPromo(val promoState: State<BookListMetadata?>, val palette: PromoColor,
    val contentPadding: Float, val state: LazyListState,
                            val navigator: Any, val onTitleClick: (String) -> Unit,
    val onPromoClick: (String) -> Unit,
    val listTitle: String, val loadingState: State<Boolean?>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
            // Large spacing above and below the whole section. Horizontal padding is applied to
            // each child rather than here, so the LazyRow spans the full width and pads only its
            // content.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.spacing_v_large),
                    bottom = dimensionResource(R.dimen.spacing_v_large))

            Column(modifier) {
                val title = promoState.value?.title
                // A null, empty or whitespace-only title is skipped along with its spacer. When
                // shown, the title text also serves as its test tag.
                if (title != null && title.isNotBlank()){
                    Text(text = title,
                            modifier = Modifier
                                    .padding(horizontal = PromoHorizontalPadding)
                                    .fillMaxWidth()
                                    .testTag(title),
                            color = palette.textColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = Typography.titleLarge,)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_v_small)))
                }

                val description = promoState.value?.description
                // The description follows the same rule as the title, allowing up to five lines.
                if (description != null && description.isNotBlank()){
                    Text(text = description,
                            modifier = Modifier
                                    .padding(horizontal = PromoHorizontalPadding)
                                    .fillMaxWidth()
                                    .testTag("top-list-promo-description"),
                            color = palette.textColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5,
                            style = Typography.bodyLarge)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_v_medium)))
                }

                // The test tag is "listTitle-" followed by the title, or just "listTitle-" when
                // the title is null. clearAndSetSemantics replaces the semantics of the row and
                // all its items with an empty set, so accessibility services see none of its
                // content.
                LazyRow(
                        modifier = Modifier
                                .testTag("listTitle-" + (title ?: ""))
                                .clearAndSetSemantics { },
                        state = state,
                        contentPadding = PaddingValues(horizontal = PromoHorizontalPadding),
                        horizontalArrangement = Arrangement.spacedBy(contentPadding.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    promoBookItems(navigator, palette, onTitleClick, onPromoClick, listTitle)
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_v_medium)))

                // The footer's text decoration follows the loading flag, which may be null;
                // textDecorationFor turns it into the decoration.
                val textDecoration = textDecorationFor(loadingState.value)
                // Centred horizontally and shifted up by 3.5 dp. Unlike the title and description,
                // it gets no palette colour, and its icon colour is Color.Unspecified.
                textWithIcon(
                        modifier = Modifier
                                .padding(horizontal = PromoHorizontalPadding)
                                .offset(y = (-3.5).dp)
                                .align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.top_list_promo_footer),
                        style = Typography.bodyLarge.copy(textDecoration = textDecoration),
                        iconRes = R.drawable.top_list_promo_footer_icon,
                        iconColor = Color.Unspecified)
            }
    }

}
