/*
 * Packs the arguments of one of two composable calls into an object that Compose can run later as
 * a plain composable lambda. Each secondary constructor fixes the variant tag and fills only the
 * fields its branch of invoke reads, passing null for the rest. Because the primary constructor is
 * private, the tag always matches the filled fields.
 */
package app.book.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import app.api3.ComposeUtils

// Variant 0 draws the special state text, variant 1 the scrollable column section.
class ContentLambda private constructor(
    private val variant: Int,
    private val modifier: Modifier,
    private val horizontalPadding: Dp,
    private val textColor: Color,
    private val verticalPadding: Dp,
    private val maxLines: Int,
    private val text: String?,
    private val backgroundColor: Color?,
    private val roundedCornerShape: RoundedCornerShape?,
    private val iconRes: Int?,
    private val onTextLayout: ((TextLayoutResult) -> Unit)?,
    private val listState: LazyListState?,
    private val toolbarState: MutableState<*>?,
    private val toolbarHeader: (@Composable () -> Unit)?,
    private val content: (@Composable ColumnScope.() -> Unit)?,
    private val toolbarActions: (@Composable () -> Unit)?,
) : @Composable () -> Unit {
    /**
     * Builds the special state text form with tag 0, leaving listState, toolbarState and the three
     * composable lambdas null and keeping maxLines as given.
     */
    constructor(
        modifier: Modifier,
        text: String,
        textColor: Color,
        backgroundColor: Color?,
        horizontalPadding: Dp,
        roundedCornerShape: RoundedCornerShape,
        iconRes: Int?,
        maxLines: Int,
        verticalPadding: Dp,
        onTextLayout: (TextLayoutResult) -> Unit,
    ) : this(
        0,
        modifier,
        horizontalPadding,
        textColor,
        verticalPadding,
        maxLines,
        text,
        backgroundColor,
        roundedCornerShape,
        iconRes,
        onTextLayout,
        null,
        null,
        null,
        null,
        null,
    )

    /**
     * Builds the scrollable section form with tag 1, setting maxLines to 0 and leaving text,
     * backgroundColor, roundedCornerShape, iconRes and onTextLayout null, none of which that
     * branch reads.
     */
    constructor(
        modifier: Modifier,
        horizontalPadding: Dp,
        textColor: Color,
        listState: LazyListState,
        verticalPadding: Dp,
        toolbarState: MutableState<*>?,
        toolbarHeader: @Composable () -> Unit,
        content: @Composable ColumnScope.() -> Unit,
        toolbarActions: @Composable () -> Unit,
    ) : this(
        1,
        modifier,
        horizontalPadding,
        textColor,
        verticalPadding,
        0,
        null,
        null,
        null,
        null,
        null,
        listState,
        toolbarState,
        toolbarHeader,
        content,
        toolbarActions,
    )

    @Composable
    override fun invoke() {
        // Any non-zero tag takes the second branch, where the !! on listState and the three
        // lambdas hold because the second constructor takes them as non-null.
        when (variant) {
            // The !! checks hold because the first constructor takes text, roundedCornerShape and
            // onTextLayout as non-null, while backgroundColor and iconRes stay nullable and pass
            // through unchanged.
            0 ->
                SpecialStateText(
                    modifier,
                    text!!,
                    textColor,
                    backgroundColor,
                    horizontalPadding,
                    roundedCornerShape!!,
                    iconRes,
                    maxLines,
                    verticalPadding,
                    onTextLayout!!,
                )
            else ->
                ComposeUtils.ScrollableColumnSection(
                    modifier,
                    horizontalPadding,
                    textColor,
                    listState!!,
                    verticalPadding,
                    toolbarState,
                    toolbarHeader!!,
                    content!!,
                    toolbarActions!!,
                )
        }
    }
}
