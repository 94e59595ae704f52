/*
 * Builds the rows that settings screens are made from: toggle rows, clickable entries, key/value
 * rows and titled sections. The toggle rows keep no checked state of their own. The caller passes
 * `checked` in and gets the requested value back through `onCheckedChange`, so the new state shows
 * only after the caller recomposes with it. Sizes, strings and icons come from resource ids and
 * AppTheme, so the look follows the active theme. SettingItem hands its trailing control to
 * AnimatedToggle, which can swap the switch for a spinner while the row keeps its width.
 */
package app.booklist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalvolin.compose_ui.components.IconText
import app.booklist.ui.text.pressedTextDecoration
import app.booklist.ui.theme.AppTheme

/*
 * Composables générales pour unifier les pages de paramètres
 */

// Constantes de mise en page
val Spacing = 2.5.dp
/**
 * In this file IconSize sets the size of the loading spinner in AnimatedToggle, and Spacing sets
 * that spinner's stroke width.
 */
val IconSize = 24.dp

/**
 * Toggle row whose trailing icon shows the state. A tap asks for the opposite value: with checked
 * = false, onCheckedChange(true) is called, and the icon only changes once the caller passes
 * checked = true back in.
 */
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
    icon: Int? = null,
    text: String,
    iconTint: Color = AppTheme.colors.onSurface,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Quand l'élément est coché, la description d'accessibilité l'indique
    val description = if (checked) stringResource(2131952218, text) else text
    // The same dimension serves as the outer row padding and as the gap on either side of the
    // text.
    val padding = dimensionResource(2131165399)
    // mergeDescendants folds the children into one accessibility node carrying the computed
    // description. The text's own semantics are cleared below, so screen readers do not announce
    // the label twice.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable { onCheckedChange(!checked) }
            .semantics(mergeDescendants = true) { contentDescription = description }
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(end = padding),
                tint = iconTint
            )
        }
        Text(
            text,
            modifier = Modifier.weight(1f).clearAndSetSemantics { },
            style = AppTheme.typography.body
        )
        Icon(
            painter = painterResource(id = if (checked) 2131231406 else 2131231405),
            contentDescription = null,
            modifier = Modifier.padding(start = padding),
            tint = Color.Unspecified
        )
    }
}

/**
 * One line with the key on the left and the value on the right.
 */
@Composable
fun InfoRow(key: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(2131165402)),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The value is not weighted, so Row measures it first at full width. The key, weighted
        // with fill = false, gets what is left and is cut to one ellipsized line only when space
        // runs short.
        Text(
            key,
            modifier = Modifier.weight(1f, fill = false),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
        Text(value, style = AppTheme.typography.body)
    }
}

/**
 * Title row with an optional subtitle. The remembered interaction source is shared by clickable
 * and collectIsPressedAsState, so the pressed flag tracks touches on the whole row.
 */
@Composable
fun ClickableItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The test tag is the title itself, so two items with the same title get the same tag. With
    // indication = null there is no ripple, and the only press feedback is the subtitle
    // decoration.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag(title)
            .semantics { role = Role.Button }
            .clickable(interactionSource = interactionSource, indication = null) { onClick() },
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f).align(Alignment.Bottom).wrapContentWidth(Alignment.Start),
            style = AppTheme.typography.title
        )
        // Le sous-titre change de décoration pendant l'appui
        val decoration = pressedTextDecoration(isPressed)
        // With a null subtitle the row shows just the title. Otherwise the subtitle is
        // bottom-aligned, nudged up 3.5dp, and drawn with an icon on its right.
        if (subtitle != null) {
            IconText(
                modifier = Modifier
                    .offset(y = (-3.5).dp)
                    .padding(start = dimensionResource(2131165402))
                    .align(Alignment.Bottom),
                text = subtitle,
                style = AppTheme.typography.subtitle.copy(textDecoration = decoration),
                iconPosition = IconPosition.RIGHT,
                icon = 2131231420,
                iconTint = Color.Unspecified
            )
        }
    }
}

/**
 * Stacked key/value block. The key's small bottom padding keeps it close to its value, and the
 * divider at the end separates consecutive blocks.
 */
@Composable
fun DetailRow(key: String, value: String) {
    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface)) {
        Text(
            key,
            modifier = Modifier.padding(
                start = dimensionResource(2131165399),
                end = dimensionResource(2131165399),
                top = dimensionResource(2131165399),
                bottom = dimensionResource(2131165402)
            ),
            fontWeight = FontWeight.SemiBold,
            style = AppTheme.typography.body
        )
        Text(
            value,
            modifier = Modifier.padding(
                start = dimensionResource(2131165399),
                end = dimensionResource(2131165399),
                bottom = dimensionResource(2131165399)
            ),
            style = AppTheme.typography.body
        )
        HorizontalDivider()
    }
}

/**
 * Row used as a button. The single-line ellipsized text takes the space left between the optional
 * leading icon and the optional trailing arrow.
 */
@Composable
fun ActionItem(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    iconTint: Color = AppTheme.colors.primary,
    text: String,
    fontWeight: FontWeight = FontWeight.Normal,
    showArrow: Boolean = false,
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: () -> Unit
) {
    val padding = dimensionResource(2131165399)
    // The semantics modifier merges the children and gives the row the Button role, so
    // accessibility treats the whole row as one clickable item.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .semantics(mergeDescendants = true) { role = Role.Button }
            .clickable { onClick() }
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(end = padding),
                tint = iconTint
            )
        }
        Text(
            text,
            modifier = Modifier.weight(1f),
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
        // The arrow reuses iconTint, so it matches the leading icon's colour.
        if (showArrow) {
            Icon(
                painter = painterResource(id = 2131231093),
                contentDescription = null,
                modifier = Modifier.padding(start = padding),
                tint = iconTint
            )
        }
    }
}

/**
 * Titled group. Dividers above and below bracket the caller's content, which runs in ColumnScope
 * and so stacks vertically.
 */
@Composable
fun SectionHeader(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            title,
            modifier = Modifier.padding(dimensionResource(2131165399)),
            style = AppTheme.typography.sectionTitle
        )
        HorizontalDivider()
        content()
        HorizontalDivider()
    }
}

/**
 * Toggle row with optional loading and warning states. The padding parameter defaults to the
 * shared dimension and is used for the row padding, the icon gap and the toggle's start gap.
 */
@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = AppTheme.typography.body,
    iconTint: Color = AppTheme.colors.onSurface,
    padding: Dp = dimensionResource(2131165399),
    backgroundColor: Color = AppTheme.colors.surface,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    showWarning: Boolean = false
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                // Taps while disabled are dropped inside the lambda rather than by disabling
                // clickable, so the row still receives them but calls nothing. There is no ripple
                // because indication is null.
                if (enabled) onCheckedChange(!checked)
            }
            .semantics { toggleableState = ToggleableState(checked) }
            .background(backgroundColor)
            .padding(padding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(end = padding),
                tint = iconTint
            )
        }
        Text(text, modifier = Modifier.weight(1f), style = textStyle)
        Row {
            // Unlike the decorative icons, the warning icon has a content description, so screen
            // readers announce it.
            if (showWarning) {
                Icon(
                    painter = painterResource(id = 2131231226),
                    contentDescription = stringResource(2131952228),
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            AnimatedToggle(loading, padding, checked, onCheckedChange, enabled)
        }
    }
}

/**
 * Trailing control for SettingItem. The Box stacks the spinner and the switch in the same place.
 */
@Composable
fun AnimatedToggle(
    loading: Boolean,
    padding: Dp,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    // While loading is true, the spinner is drawn and the switch sits above it with alpha 0. The
    // switch stays in the layout, so the row's width does not jump when loading starts or ends.
    Box {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(start = padding).size(IconSize),
                strokeWidth = Spacing
            )
        }
        // Le switch garde sa place mais devient invisible pendant le chargement
        SettingsSwitch(
            checked,
            onCheckedChange,
            Modifier.padding(start = padding).alpha(if (loading) 0f else 1f),
            false,
            enabled
        )
    }
}
