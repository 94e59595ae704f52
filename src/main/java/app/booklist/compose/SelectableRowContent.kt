/*
 * Renders a fixed-height, clickable row that shows a press border and exposes a single merged
 * content description. A SelectableLabel sits centred inside it. The theme's darkness chooses one
 * of the label's colors. Border width and padding arrive as plain floats and are treated as dp.
 */
package app.booklist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.booklist.components.SelectableLabel
import app.booklist.indication.PressIndication
import app.booklist.theme.AppColors
import app.booklist.theme.AppShapes
import app.booklist.theme.currentAppTheme

@Composable
fun SelectableRowContent(label: String, borderWidth: Float, backgroundColor: Color, interactionSource: MutableInteractionSource, onClick: () -> Unit, borderColor: Color, selected: Boolean, contentDescription: String, horizontalPadding: Float, verticalPadding: Float, textStyle: TextStyle, textLayout: MutableIntState) {
    // The order matters: the 2dp padding falls outside the clip, and clipping before the
    // background gives the background the item shape even though RectangleShape is passed.
    val itemModifier = Modifier.padding(2.dp).height(ItemHeight).clip(AppShapes.Item)
        .background(backgroundColor, RectangleShape)
        .semantics(mergeDescendants = true) {
            // Merging descendants makes this description speak for the whole row.
            this.contentDescription = contentDescription
        }
    // The caller's interactionSource drives PressIndication, which draws a bounded border in
    // borderColor while pressed.
    Box(
        modifier = itemModifier
            .clickable(
                interactionSource = interactionSource,
                indication = PressIndication(borderColor, borderWidth.dp, bounded = true),
                onClick = { onClick() }
            )
    ) {
        // The row's own description replaces the label's semantics
        val contentModifier = Modifier
            .align(Alignment.Center)
            .wrapContentSize(Alignment.Center)
            .clearAndSetSemantics { }
            .padding(PaddingValues(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp))
        // Arguments are positional; textLayout is read here as an int, so changes to it recompose
        // the label.
        SelectableLabel(
            Modifier.fillMaxSize(),
            contentModifier,
            selected,
            AppColors.Highlight,
            if (currentAppTheme().isDark) AppColors.Primary else AppColors.Secondary,
            AppColors.Primary,
            textLayout.intValue,
            label,
            3,
            textStyle
        )
    }
}
