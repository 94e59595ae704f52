/*
 * Builds reusable Compose list rows: label and value rows in stacked and side-by-side layouts, a
 * titled section that wraps caller content between dividers, a header row with an optional action
 * label, and tappable, checkable and switch rows. Every row fills the available width and takes
 * its spacing from dimension resources, so spacing changes happen in one place. The interactive
 * rows put the click on the whole row, not on a child. The checkable and switch rows hold no
 * checked state of their own: they pass the flipped value to the caller, who must supply the new
 * value for the row to redraw.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.Grey03
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.styledHeader4
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.utils.underlineTextDecoration
import com.jalvolin.android.R

/**
 * Stacks a bold label over its value. The label has medium padding on top and sides and small
 * padding below, and the value has no top padding, so the gap between the two is only the small
 * margin.
 */
@Composable
fun InfoListItem(
    key: String,
    value: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = key,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.default_margin_medium),
                top = dimensionResource(id = R.dimen.default_margin_medium),
                end = dimensionResource(id = R.dimen.default_margin_medium),
                bottom = dimensionResource(id = R.dimen.default_margin_small),
            ),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = value,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.default_margin_medium),
                end = dimensionResource(id = R.dimen.default_margin_medium),
                bottom = dimensionResource(id = R.dimen.default_margin_medium),
            ),
            style = MaterialTheme.typography.body1,
        )
        // The divider sits inside the column after the value, so each item ends with a line and
        // stacked items are separated by exactly one line.
        Divider()
    }
}

/**
 * The whole row is clickable, not only the action label. The title doubles as the test tag, so two
 * headers with the same title share one tag.
 */
@Composable
fun HorizontalListHeader(
    modifier: Modifier = Modifier,
    title: String,
    actionTitle: String? = null,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition. The clickable emits its interactions
    // into it and the tapped state is read from it, so both must use this one instance.
    val interactionSource = remember { MutableInteractionSource() }
    val tapped = interactionSource.collectIsTappedOrPressedAsState()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag(title)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Bottom)
                .wrapContentWidth(Alignment.Start),
            style = MaterialTheme.typography.styledHeader4,
        )
        // Reading tapped.value during composition makes the row recompose when the state changes,
        // which recomputes the decoration.
        val textDecoration = underlineTextDecoration(tapped.value)
        // When actionTitle is null only the title is drawn, but the row stays clickable.
        actionTitle?.let {
            IconText(
                modifier = Modifier
                    .offset(x = (-3.5).dp)
                    .padding(start = dimensionResource(R.dimen.default_margin_small))
                    .align(Alignment.Bottom),
                text = actionTitle,
                style = MaterialTheme.typography.body3.copy(
                    textDecoration = textDecoration,
                ),
                iconPlacement = IconPlacement.RIGHT,
                iconRes = R.drawable.ic_right_arrow_purple_background_14,
                iconTint = Color.Unspecified,
            )
        }
    }
}

/**
 * SpaceBetween puts the key at the start and the value at the end. Unlike InfoListItem there is no
 * divider and only vertical padding.
 */
@Composable
fun HorizontalInfoListItem(
    key: String,
    value: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = dimensionResource(id = R.dimen.default_margin_small)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = key,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * The content runs in the same column's scope, so the caller's rows stack under the title. Both
 * dividers are drawn even when the content emits nothing.
 */
@Composable
fun SimpleListSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(1.0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.default_margin_medium)),
            text = title,
            style = MaterialTheme.typography.h1,
        )
        Divider()
        content()
        Divider()
    }
}

/**
 * The clickable comes before the padding, so the touch area includes the padded margin. The text
 * takes weight 1f and the remaining width, which keeps the optional arrow at the end. The text is
 * cut to one line with an ellipsis.
 */
@Composable
fun SimpleListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    iconTintColor: Color = MaterialTheme.colors.onSurface,
    text: String,
    fontWeight: FontWeight = FontWeight.Normal,
    showNavigationArrow: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.surface,
    onClick: () -> Unit,
) {
    val margin = dimensionResource(id = R.dimen.default_margin_medium)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable { onClick.invoke() }
            .padding(margin),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        iconRes?.let { nonNullResId ->
            Icon(
                painter = painterResource(id = nonNullResId),
                contentDescription = null,
                modifier = Modifier.padding(end = margin),
                tint = iconTintColor,
            )
        }
        // clearAndSetSemantics replaces the Text's semantics with only a disabled flag, so the
        // text node no longer exposes its string.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .clearAndSetSemantics {
                    disabled()
                },
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // The arrow uses the same tint as the leading icon.
        if (showNavigationArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_14),
                contentDescription = null,
                modifier = Modifier.padding(start = margin),
                tint = iconTintColor,
            )
        }
    }
}

/**
 * Stateless: a click sends the inverse of the current value. For example, checked = true calls
 * onCheckedChange(false). The radio icon changes only when the caller recomposes the item with the
 * new checked value.
 */
@Composable
fun CheckableListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    text: String,
    iconTintColor: Color = MaterialTheme.colors.onBackground,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val margin = dimensionResource(id = R.dimen.default_margin_medium)
    // When checked, the description is the formatted string resource with the text inserted.
    // Otherwise it is the plain text.
    val a11y = if (checked) stringResource(R.string.general_item_selected, text) else text
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable { onCheckedChange.invoke(checked.not()) }
            .semantics(mergeDescendants = true) {
                contentDescription = a11y
            }
            .padding(margin),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        iconRes?.let { nonNullResId ->
            Icon(
                painter = painterResource(id = nonNullResId),
                contentDescription = null,
                modifier = Modifier.padding(end = margin),
                tint = iconTintColor,
            )
        }

        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .clearAndSetSemantics {
                    disabled()
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body1,
        )
        // The checked state is shown only by swapping the drawable. Color.Unspecified keeps the
        // drawable's own colors.
        Icon(
            painter = painterResource(
                id = if (checked) R.drawable.ic_radiobutton_purple_20 else R.drawable.ic_radiobutton_empty_20,
            ),
            contentDescription = null,
            modifier = Modifier.padding(start = margin),
            tint = Color.Unspecified,
        )
    }
}

/**
 * Takes a State rather than a Boolean, so the current value is read when it is needed: at click
 * time and in the semantics.
 */
@Composable
fun SwitchListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    text: String,
    iconTintColor: Color = MaterialTheme.colors.onBackground,
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
) {
    val margin = dimensionResource(id = R.dimen.default_margin_medium)
    // The lambda is rebuilt only when onCheckedChange or the checked State instance changes.
    // Because it reads checked.value when invoked, it always reports the inverse of the current
    // value. For example, a value of false leads to onCheckedChange(true).
    val onClick = remember(onCheckedChange, checked) {
        {
            onCheckedChange.invoke(!checked.value)
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable { onClick() }
            .semantics(mergeDescendants = false) {
                selected = checked.value
            }
            .padding(margin),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        iconRes?.let { nonNullResId ->
            Icon(
                painter = painterResource(id = nonNullResId),
                contentDescription = null,
                modifier = Modifier.padding(end = margin),
                tint = iconTintColor,
            )
        }

        // Weight 1f takes the free width and pushes the switch to the end of the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body1,
        )
        // Only the thumb colors are overridden; all other switch colors keep the SwitchDefaults
        // values.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = Purple,
            uncheckedThumbColor = Grey03,
        )
        // Toggling is handled by the clickable row.
        Switch(
            checked = checked.value,
            onCheckedChange = null,
            modifier = Modifier.padding(start = margin),
            colors = switchColors,
        )
    }
}
