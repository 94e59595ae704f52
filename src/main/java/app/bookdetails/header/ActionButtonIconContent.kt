package app.bookdetails.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme

/** Icon of an action button, drawn in the tint the button hands in. */
fun actionButtonIcon(iconResId: Int): @Composable ColumnScope.(Color) -> Unit = { tint ->
  Icon(
    painter = painterResource(iconResId),
    contentDescription = null,
    modifier = Modifier.size(dimensionResource(2131165282)),
    tint = tint
  )
}

/** Icon of a home button, laid out with the modifier the button hands in. */
fun myHomeButtonIcon(iconResId: Int): @Composable RowScope.(Modifier) -> Unit = { modifier ->
  Icon(
    painter = painterResource(iconResId),
    contentDescription = null,
    modifier = modifier,
    tint = AppTheme.colors.iconPrimary
  )
}
