/*
 * Renders a review-entry form: a text field capped at 1000 characters, a "review by" row with the
 * author's signature, and a send button. The screen keeps its own saveable copy of the text,
 * seeded from reviewTextValue, and reports each edit to the caller with a flag saying whether the
 * trimmed text is non-empty. Pressing send sets a sent flag, which stops further edit reports,
 * then passes the trimmed text to onSendReview.
 */
package com.jalvolin.compose_ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.DefaultTextInputWithHint
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType

/**
 * Used both for the vertical gaps and for the horizontal gap inside the signature row.
 */
val SpacerHeight = 8.dp

@Composable
fun CreateReviewScreen(
    author: String,
    currentProfileIcon: Int? = null,
    reviewTextValue: TextFieldValue,
    onTextChanged: (Boolean, TextFieldValue) -> Unit,
    onSendReview: (String) -> Unit,
    onInputFocusGained: () -> Unit,
) {
    // Saveable, so once the review is sent, edit reports stay off after the activity is recreated.
    val didSend = rememberSaveable { mutableStateOf(false) }
    // reviewTextValue is read only when no saved value exists, so later changes to that parameter
    // do not replace what the field shows.
    val reviewTextState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(reviewTextValue) }
    val reviewTextFieldFocusState = rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val textFieldStringResource = stringResource(id = R.string.write_a_review_placeholder)
        val maxLength = 1000
        // Keyed on both states and the callback, so the lambda is rebuilt only when one of them
        // changes.
        val onChanged = remember(didSend, onTextChanged, reviewTextState) {
            { txtValue: TextFieldValue ->
                // Text changes are no longer reported once the review has been sent
                if (!didSend.value) {
                    // The flag ignores whitespace: "  " reports false, while " a " reports true.
                    onTextChanged(
                        txtValue.annotatedString.text.trim()
                            .isNotEmpty(),
                        txtValue
                    )
                }
                // Runs even after sending, so the field keeps showing edits that are no longer
                // reported.
                reviewTextState.value = txtValue
            }
        }
        DefaultTextInputWithHint(
            onTextChanged = onChanged,
            textFieldValue = reviewTextState.value,
            keyboardShown = reviewTextFieldFocusState.value,
            onTextFieldFocused = {
                reviewTextFieldFocusState.value = it
                if (it) {
                    // Fires only when focus is gained; a focus loss only clears the flag that
                    // drives keyboardShown.
                    onInputFocusGained()
                }
            },
            characterLimit = maxLength,
            height = dimensionResource(id = R.dimen.create_review_screen_height),
            placeholder = textFieldStringResource,
        )

        Spacer(modifier = Modifier.height(SpacerHeight))

        // Merging descendants lets accessibility services read the label and the signature as one
        // item.
        Row(modifier = Modifier.semantics(mergeDescendants = true) {}) {
            Text(
                text = stringResource(id = R.string.review_by),
                style = MaterialTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(SpacerHeight))
            ReviewSignature(currentProfileIcon, author)
        }

        Spacer(modifier = Modifier.height(SpacerHeight))

        AndroidTheme {
            // The enabled check runs on every recomposition, so whitespace-only text keeps the
            // button disabled. The click sets didSend before calling onSendReview.
            MediumButton(
                titleResource = R.string.general_send_review,
                type = MediumButtonType.Filled,
                modifier = Modifier.align(Alignment.End),
                onClick = {
                    didSend.value = true
                    onSendReview(reviewTextState.value.annotatedString.text.trim())
                },
                isEnabled = reviewTextState.value.annotatedString.text
                    .trim()
                    .isNotEmpty()
            )
        }
    }
}
