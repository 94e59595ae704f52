/*
 * Renders the editable field inside a hint box and wires it to the small handler classes.
 * CharacterLimitFilter guards each edit, FocusChangeListener reports focus flips and
 * TextContentDescription sets the spoken description. ClearFocusOnDone and MoveFocusOnNext serve
 * the Done and Next keyboard actions. The caller owns the text value, both callbacks, the focus
 * state holder and the focus manager, and these are only passed through to the field and its
 * handlers.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

import com.jalvolin.android.R

internal class TextInputWithHintContent(
    private val height: Dp,
    private val textFieldValue: TextFieldValue,
    private val placeholder: String,
    private val onTextChanged: (TextFieldValue) -> Unit,
    private val characterLimit: Int,
    private val onTextFieldFocused: (Boolean) -> Unit,
    private val imeAction: ImeAction,
    private val keyboardType: KeyboardType,
    private val maxLines: Int,
    private val lastFocusState: MutableState<Boolean>,
    private val focusManager: FocusManager,
) {

    // Runs inside the hint box so the field can be aligned within it.
    @Suppress("LongMethod")
    @Composable
    operator fun BoxScope.invoke() {
        // heightIn(height) sets only a minimum height, so multi-line text can grow past it.
        // singleLine is true only when maxLines is 1. Capitalization is always sentence-style,
        // whatever keyboardType is given.
        BasicTextField(
            value = textFieldValue,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(height)
                .semantics(
                    properties = remember(textFieldValue, placeholder) {
                        // Remembered by text value and placeholder, so the description block is
                        // rebuilt only when either of them changes.
                        TextContentDescription(textFieldValue, placeholder)
                    },
                )
                .padding(dimensionResource(id = R.dimen.default_margin_medium))
                .align(alignment = Alignment.CenterStart)
                .onFocusChanged(
                    onFocusChanged = remember(lastFocusState, onTextFieldFocused) {
                        // Remembered by state holder and callback, so the same listener instance
                        // persists across recompositions while both stay unchanged.
                        FocusChangeListener(lastFocusState, onTextFieldFocused)
                    },
                ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onDone = ClearFocusOnDone(focusManager),
                onNext = MoveFocusOnNext(focusManager),
            ),
            singleLine = maxLines == 1,
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onSurface,
            ),
            maxLines = maxLines,
            onValueChange = remember(characterLimit, onTextChanged) {
                // Remembered by limit and callback, so the field keeps one filter between
                // recompositions. A caller passing a fresh lambda on each recomposition makes it
                // rebuild every time.
                CharacterLimitFilter(characterLimit, onTextChanged)
            },
            cursorBrush = SolidColor(MaterialTheme.colors.primary),
        )
    }
}
