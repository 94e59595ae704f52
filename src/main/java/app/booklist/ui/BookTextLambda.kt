package app.booklist.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Colors arrive as raw Color bits in a Long and go unchanged to IconLabel as Color.
 */
@Composable
fun BookTextLambda(
    modifier: Modifier,
    text: String,
    contentColor: Long,
    backgroundColor: Long
) = IconLabel(modifier, text, Color(contentColor.toULong()), Color(backgroundColor.toULong()))
