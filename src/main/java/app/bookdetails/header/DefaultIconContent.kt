package app.bookdetails.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

/** Icon of the context menu button. */
val contextMenuIcon: @Composable ColumnScope.(Color) -> Unit = { tint ->
  Icon(
    painter = painterResource(2131231241),
    contentDescription = null,
    modifier = Modifier.size(dimensionResource(2131165282)),
    tint = tint
  )
}
