package app.bookdetails.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

/** Icon of the context menu button. */
val contextMenuIcon: @Composable ColumnScope.(Color) -> Unit = { tint ->
  Icon(
    painter = painterResource(R.drawable.ic_more),
    contentDescription = null,
    modifier = Modifier.size(dimensionResource(R.dimen.book_header_action_icon_height)),
    tint = tint
  )
}
