/*
 * Draws a loading placeholder for a book card: a cover-coloured box plus two bars standing in for
 * text lines, all painted with the theme's placeholder colours. The caller passes a modifier and a
 * layout type at construction and then calls the instance like a composable function. The modifier
 * applies only to the outer container, and each inner element builds its own modifier chain from
 * scratch. Both layouts share the same bar heights and width fractions, but they space the bars
 * differently and take their horizontal padding from different sources.
 */
package app.book.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.book.cover.CoverDimens
import app.theme.appColors
import app.theme.colors.placeholderBackgroundColor
import app.theme.colors.placeholderContentColor
import app.ui.component.PlaceholderBlock
import app.ui.effect.rememberPlaceholderEffect
import app.ui.placeholder.placeholderEffect

// Type 0 lays the cover out beside the lines, any other type above them.
class BookCardContent(
    private val modifier: Modifier,
    private val type: Int,
) {
    /**
     * Marked operator so an instance can be called directly as content() inside another
     * composable. The choice of layout is fixed by type when the instance is built.
     */
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> {
                // The cover box takes a fixed width and the text column gets whatever width is
                // left in the row.
                Row(modifier = modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .width(BookCardDimens.coverWidth)
                            .fillMaxHeight()
                            .background(appColors().placeholderBackgroundColor()),
                        contentAlignment = Alignment.Center,
                    ) {}
                    // The top padding puts the first bar 16dp below the card's top edge, so the
                    // bars start at the top rather than centred.
                    Column(modifier = Modifier.fillMaxSize().padding(top = 16.dp)) {
                        // Horizontal padding comes before the effect and background, so the
                        // painted area sits inside the padding. fillMaxWidth(0.9f) comes after it,
                        // so it takes 90% of the width left over. In a 300dp column with 16dp
                        // padding on each side, the bar is 0.9 × 268 ≈ 241dp wide.
                        PlaceholderBlock(
                            Modifier
                                .height(16.dp)
                                .padding(horizontal = BookCardDimens.horizontalPadding)
                                .placeholderEffect(rememberPlaceholderEffect())
                                .background(appColors().placeholderContentColor())
                                .fillMaxWidth(0.9f),
                        )
                        // This block has only a height, taken from a dimension resource, and no
                        // effect or colour, so it acts as a gap between the two bars.
                        PlaceholderBlock(Modifier.height(dimensionResource(2131165402)))
                        // Same chain as the first bar but 13dp tall and 70% wide, so the second
                        // line reads shorter than the first.
                        PlaceholderBlock(
                            Modifier
                                .height(13.dp)
                                .padding(horizontal = BookCardDimens.horizontalPadding)
                                .placeholderEffect(rememberPlaceholderEffect())
                                .background(appColors().placeholderContentColor())
                                .fillMaxWidth(0.7f),
                        )
                    }
                }
            }
            else -> {
                Column(modifier = modifier.fillMaxSize()) {
                    // Reserves at least 30dp of empty space above the cover.
                    Box(Modifier.defaultMinSize(minHeight = 30.dp).fillMaxWidth())
                    // Uses the shared cover height and spans the full card width.
                    Box(
                        modifier = Modifier
                            .height(CoverDimens.coverHeight)
                            .fillMaxWidth()
                            .background(appColors().placeholderBackgroundColor()),
                        contentAlignment = Alignment.Center,
                    ) {}
                    // Fills the height left below the cover and centres the bars vertically in it.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Horizontal padding here comes from a dimension resource, not from
                        // BookCardDimens as in type 0.
                        PlaceholderBlock(
                            Modifier
                                .height(16.dp)
                                .padding(horizontal = dimensionResource(2131165532))
                                .placeholderEffect(rememberPlaceholderEffect())
                                .background(appColors().placeholderContentColor())
                                .fillMaxWidth(0.9f),
                        )
                        PlaceholderBlock(Modifier.height(dimensionResource(2131165402)))
                        PlaceholderBlock(
                            Modifier
                                .height(13.dp)
                                .padding(horizontal = dimensionResource(2131165532))
                                .placeholderEffect(rememberPlaceholderEffect())
                                .background(appColors().placeholderContentColor())
                                .fillMaxWidth(0.7f),
                        )
                    }
                }
            }
        }
    }
}
