/*
 * Shows a rating label above a multiline text input, keeping the text, focus and sent flag in
 * saveable state so they survive configuration changes and process recreation. Each edit updates
 * the local text, and it is also passed to the caller's handler unless the sent flag is set. When
 * the input gains focus, the optional click callback runs.
 */
package review

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import textinput.MultilineTextInput

private val ReviewTextFieldSpacing = 8.dp

@Composable
fun ReviewTextField(
    author: String,
    rating: Int? = null,
    reviewTextValue: TextFieldValue,
    onTextChanged: ReviewTextHandler,
    handleClickEvent: (() -> Unit)?,
) {
    val didSend = rememberSaveable { mutableStateOf(false) }
    // This is seeded from reviewTextValue only on first composition. No keys are given, so later
    // changes to that parameter do not replace the saved text.
    val reviewTextState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(reviewTextValue) }
    val hasFocus = rememberSaveable { mutableStateOf(false) }
    val placeholder = stringResource(id = 2131952835)

    // Edits are no longer forwarded once the review has been sent
    val onAction: ReviewTextHandler = {
        if (!didSend.value) {
            onTextChanged(it)
        }
        reviewTextState.value = it
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        ReviewRatingLabel(rating, author)
        Spacer(modifier = Modifier.height(12.dp))
        MultilineTextInput(
            minLines = 1,
            onValueChange = onAction,
            value = reviewTextState.value,
            isFocused = hasFocus.value,
            onFocusChanged = { focused ->
                hasFocus.value = focused
                if (focused) {
                    // This runs only when focus is gained, not when it is lost.
                    handleClickEvent?.invoke()
                }
            },
            maxLines = Int.MAX_VALUE,
            maxLength = 1000,
            minHeight = dimensionResource(id = 2131165394),
            placeholder = placeholder,
        )
        Spacer(modifier = Modifier.height(ReviewTextFieldSpacing))
    }
}
