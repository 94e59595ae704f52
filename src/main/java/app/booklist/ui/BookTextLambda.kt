package app.booklist.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Colors stay raw Long values and go unchanged to IconLabel.
 */
@Composable
fun BookTextLambda(
    modifier: Modifier,
    text: String,
    contentColor: Long,
    backgroundColor: Long
) = IconLabel(modifier, text, contentColor, backgroundColor)
