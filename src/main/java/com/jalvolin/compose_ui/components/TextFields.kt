/*
 * Compose text-field components. AuthTextField draws a rounded row with a coloured icon panel and
 * a thin divider, then hands editing to PasswordTextField for the Password type or to
 * DefaultTextFieldWithLabel for the other types. PasswordTextField adds a show/hide toggle on top
 * of DefaultTextFieldWithLabel. Text is hoisted: callers pass the current value in and receive
 * proposed edits through callbacks, and edits longer than the limit are dropped.
 * DefaultTextInputWithHint is a separate design. It works on TextFieldValue, draws its own
 * placeholder and writes the caller's keyboardShown flag into semantics under KeyboardShownKey.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Green
import com.jalvolin.compose_ui.theme.Grey04
import com.jalvolin.compose_ui.theme.Grey05
import com.jalvolin.compose_ui.theme.Grey06
import com.jalvolin.compose_ui.theme.LightGray
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.RoundedCorners10
import com.jalvolin.compose_ui.theme.Shapes
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.borderColor
import com.jalvolin.compose_ui.utils.Dimensions

/**
 * DefaultTextInputWithHint uses this key to record the caller-supplied keyboardShown flag in its
 * row's semantics.
 */
val KeyboardShownKey = SemanticsPropertyKey<Boolean>("KeyboardShownKey")

// Exposes whether the keyboard is shown in the semantics tree
var SemanticsPropertyReceiver.keyboardShownProperty by KeyboardShownKey

/**
 * An authentication-specific text field with leading icon, title and optional error indicator.
 *
 * @param title The title of the text field, displayed as its label.
 * @param contentDescription Content description of the leading icon.
 * @param text The text inside of the text field, after editing.
 * @param onTextChange Callback for when the text changes inside of the text field.
 * @param onDone Callback for when the done button is pressed.
 * @param iconResource The id of the icon in the leading icon.
 * @param isValid If set to false and the text is not empty, the leading icon background turns red to indicate an error.
 * @param iconBackgroundColor Background color of the leading icon area and the field.
 * @param borderColor Color of the text field's border and label text.
 */
@Composable
fun AuthTextField(
    title: String = "",
    contentDescription: String = "",
    text: String,
    onTextChange: (String) -> Unit,
    onDone: (() -> Unit)? = null,
    height: Dp = Dimensions.TextFieldHeight.dp,
    @DrawableRes iconResource: Int,
    isValid: Boolean,
    iconBackgroundColor: Color = when {
        // Empty text is checked first, so an empty field gets the surface colour even when isValid
        // is false. Red appears only once something has been typed.
        text.isEmpty() -> MaterialTheme.colors.surface
        // For example, text "abc" with isValid true gives Green, and text "abc" with isValid false
        // falls through to Red.
        isValid -> Green
        else -> Red
    },
    borderColor: Color = when (iconBackgroundColor) {
        // The border matches the icon colour by equality, so a caller-supplied Red or Green also
        // colours the border. Any other colour, including the empty-text surface colour, gets a
        // grey that depends on the theme.
        Red -> Red
        Green -> Green
        else -> if (MaterialTheme.colors.isLight) Grey04 else Grey06
    },
    textType: TextType = TextType.Text,
    characterLimit: Int = 99,
    testTag: String = ""
) {
    // A grey icon marks an empty field and a black icon marks a filled one, whatever the validity.
    val iconTintColor = if (text.isEmpty()) Grey05 else Black

    val iconSize = Dimensions.TextFieldIcon.dp
    val iconPadding = 10.dp
    // The icon column is wider than the field is tall. For example, a height of 48dp gives a 58dp
    // column.
    val iconTotalSize = height + iconPadding

    // Clipping comes before the background so the fill follows the rounded corners, and the border
    // reuses the same shape so the two line up.
    Row(
        modifier = Modifier
            .clip(RoundedCorners10)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(iconBackgroundColor)
            .border(
                width = Dimensions.TextFieldBorder.dp,
                color = borderColor,
                shape = RoundedCorners10
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The box sets only a width. It is centred vertically in the row and the icon is centred
        // inside it.
        Box(
            modifier = Modifier
                .background(iconBackgroundColor, RectangleShape)
                .align(Alignment.CenterVertically)
                .width(iconTotalSize),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(iconResource),
                contentDescription = contentDescription,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(iconSize),
                tint = iconTintColor
            )
        }
        // This is a one-separator-wide vertical divider, fixed to the height parameter rather than
        // to the measured field height.
        Spacer(
            modifier = Modifier
                .height(height)
                .width(dimensionResource(id = R.dimen.default_separator_size))
                .background(LightGray)
        )
        // Only Password goes here. characterLimit is not passed on, because PasswordTextField sets
        // its own limit.
        if (textType == TextType.Password) {
            PasswordTextField(
                text = text,
                onTextChange = onTextChange,
                labelColor = borderColor,
                onDone = onDone,
                title = title,
                textType = textType,
                testTag = testTag
            )
        } else {
            // Text and Email types use the plain labelled field with the caller's characterLimit.
            DefaultTextFieldWithLabel(
                text = text,
                title = title,
                labelColor = borderColor,
                textType = textType,
                characterLimit = characterLimit,
                testTag = testTag,
                onTextChange = onTextChange,
                onDone = onDone
            )
        }
    }
}

@Composable
fun DefaultTextFieldWithLabel(
    text: String,
    title: String,
    labelColor: Color,
    textType: TextType,
    characterLimit: Int,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    testTag: String = "",
    onTextChange: (String) -> Unit,
    onDone: (() -> Unit)?,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // This value tracks focus and is used only to choose between the two label styles below.
    var active by remember { mutableStateOf(false) }
    val modifier = Modifier
        .testTag(testTag)
        .wrapContentHeight()
        .fillMaxWidth()
        .onFocusChanged { focusState -> active = focusState.isFocused }
    val colors = MaterialTheme.colors
    // Every indicator colour is transparent, so the underline never shows. The visible outline
    // comes from the enclosing AuthTextField border.
    val textFieldColors =
        TextFieldDefaults.textFieldColors(
            textColor = colors.onSurface,
            backgroundColor = colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            cursorColor = Green
        )
    val textStyle = MaterialTheme.typography.body1
    // Only Password gets Done, and only onDone is handled below. Next on Text and Email
    // fields is left to the text field's default handling.
    val imeAction = when (textType) {
        TextType.Password -> ImeAction.Done
        TextType.Text, TextType.Email -> ImeAction.Next
    }

    // Both whens are expressions over TextType, so a new TextType value needs a branch in each.
    val keyboardType = when (textType) {
        TextType.Text -> KeyboardType.Text
        TextType.Password -> KeyboardType.Password
        TextType.Email -> KeyboardType.Email
    }

    TextField(
        value = text,
        onValueChange = { newText ->
            if (newText.length <= characterLimit) {
                // An edit over the limit is rejected whole rather than truncated. With a limit of
                // 99, a paste that would make 120 characters fires no callback, and the field
                // keeps showing the old text because value comes from the caller.
                onTextChange(newText)
            }
        },
        modifier = modifier,
        textStyle = textStyle,
        label = {
            if (text.isEmpty() && active.not()) {
                // When the field is empty and unfocused, the title is shown at body1 size, so it
                // reads like a placeholder.
                Text(
                    text = title,
                    style = MaterialTheme.typography.body1
                )
            } else {
                // Otherwise the title becomes a smaller bold label. Reaching this branch with
                // empty text means the field is focused, and that case shows Green. Once text
                // exists, the caller's labelColor is used.
                Text(
                    text = title,
                    modifier = Modifier.padding(top = Dimensions.TextFieldLabelPadding.dp),
                    color = if (text.isEmpty()) Green else labelColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body3
                )
            }
        },
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(
            autoCorrect = true,
            keyboardType = keyboardType,
            imeAction = imeAction,
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone?.invoke() }
        ),
        singleLine = true,
        maxLines = 1,
        shape = Shapes.large,
        colors = textFieldColors
    )
}

/**
 * Unlike the labelled field, this one carries TextFieldValue, so selection and composition pass
 * through the callback. Focus changes are forwarded only on transitions. Done clears focus, which
 * then reports false through onTextFieldFocused.
 */
@Composable
fun DefaultTextInputWithHint(
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    onTextChanged: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    keyboardShown: Boolean,
    onTextFieldFocused: (Boolean) -> Unit,
    maxLines: Int = 1,
    characterLimit: Int = Int.MAX_VALUE,
    height: Dp = dimensionResource(id = R.dimen.default_text_input_height),
    placeholder: String,
    weight: Float = 1f
) {
    // The keyboardShown flag is only mirrored into semantics here and does not change layout.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = height)
            .border(
                width = dimensionResource(id = R.dimen.text_input_border),
                color = MaterialTheme.colors.borderColor,
                shape = RectangleShape
            )
            .semantics { keyboardShownProperty = keyboardShown },
        horizontalArrangement = Arrangement.End
    ) {
        // The weight lets the surface take the row's remaining width, and it sits at the bottom of
        // the row when the row grows taller.
        Surface(
            modifier = Modifier
                .weight(weight, fill = true)
                .align(Alignment.Bottom)
        ) {
            Box(
                modifier = Modifier
                    .heightIn(min = height)
            ) {
                // This remembers the last reported focus so that repeated callbacks with the same
                // state are not forwarded. Starting at false also swallows the initial unfocused
                // report.
                var lastFocusState by remember { mutableStateOf(false) }
                // The focus manager is read during composition because the keyboard action lambda
                // cannot read composition locals.
                val focusManager = LocalFocusManager.current
                ProvideTextStyle(TextStyle(color = MaterialTheme.colors.onSurface)) {
                    BasicTextField(
                        value = textFieldValue,
                        onValueChange = { newValue ->
                            if (newValue.text.length <= characterLimit) {
                                // The same whole-edit rejection applies, measured on the text
                                // only. The default Int.MAX_VALUE limit lets every edit through.
                                onTextChanged(newValue)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = height)
                            .padding(dimensionResource(id = R.dimen.default_margin_medium))
                            .onFocusChanged { focusState ->
                                if (lastFocusState != focusState.isFocused) {
                                    onTextFieldFocused(focusState.isFocused)
                                }
                                // This is updated after the comparison so the next callback
                                // compares against what was last seen.
                                lastFocusState = focusState.isFocused
                            },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = keyboardType,
                            imeAction = imeAction
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() }
                        ),
                        maxLines = maxLines,
                        textStyle = LocalTextStyle.current
                    )
                }

                // The placeholder uses the onSurface colour at disabled alpha, so it looks dimmer
                // than the typed text.
                val placeholderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
                // The placeholder is drawn over the field in the same box with the same padding,
                // so it lines up with the cursor position. clearAndSetSemantics hides it from
                // accessibility so only the field itself is announced.
                if (textFieldValue.text.isEmpty()) {
                    Text(
                        text = placeholder,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .clearAndSetSemantics { }
                            .padding(dimensionResource(id = R.dimen.default_margin_medium)),
                        maxLines = maxLines,
                        style = MaterialTheme.typography.body1.copy(color = placeholderColor)
                    )
                }
            }
        }
    }
}

/**
 * The field is masked by default, and the trailing button switches between masked and plain
 * display.
 */
@Composable
fun PasswordTextField(
    text: String,
    onTextChange: (String) -> Unit,
    labelColor: Color,
    onDone: (() -> Unit)?,
    title: String,
    textType: TextType,
    testTag: String = ""
) {
    // The visibility choice is local state, so it resets to hidden when this composable leaves
    // composition.
    var showPassword by remember { mutableStateOf(false) }
    // The mask changes only what is drawn. onTextChange still receives the real characters.
    val visualTransformation: VisualTransformation =
        if (showPassword) VisualTransformation.None else PasswordVisualTransformation()
    // The limit is fixed at 99 here, regardless of any characterLimit given to AuthTextField.
    DefaultTextFieldWithLabel(
        text = text,
        title = title,
        labelColor = labelColor,
        textType = textType,
        characterLimit = 99,
        visualTransformation = visualTransformation,
        testTag = testTag,
        onTextChange = onTextChange,
        onDone = onDone,
        trailingIcon = {
            IconButton(onClick = { showPassword = !showPassword }) {
                // The icon shows the action the button will take: the visibility-off drawable
                // while the password is shown. It has no content description.
                Icon(
                    painter = painterResource(if (showPassword) R.drawable.design_ic_visibility_off else R.drawable.design_ic_visibility),
                    contentDescription = null
                )
            }
        }
    )
}
