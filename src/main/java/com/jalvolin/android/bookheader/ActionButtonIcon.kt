package com.jalvolin.android.bookheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

/**
 * Draws an action icon at the header icon height, tinted with the color the button passes in.
 */
internal class ActionButtonIcon(
    private val saveIconRes: Int
) : (ColumnScope, Color, Composer, Int) -> Unit {

    override fun invoke(columnScope: ColumnScope, color: Color, composer: Composer, i: Int) {
        var dirty = i
        // Without caller change bits for the color, the color value is compared to decide whether
        // to redraw.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(color.value.toLong())) 32 else 16)
        }
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The null content description means the icon itself is not announced by accessibility
        // services.
        Icon(
            painterResource(saveIconRes, composer),
            null,
            Modifier
                .height(dimensionResource(R.dimen.book_header_action_icon_height, composer)),
            color,
            composer,
            dirty shl 6 and 0x1c00 or 0x38,
            0
        )
    }
}

/**
 * Only callable inside a Column, because it extends ColumnScope.
 */
@Composable
fun ColumnScope.ActionButtonIcon(color: Color) {
    // A null description gives the icon no accessibility label of its own.
    Icon(
        painter = painterResource(id = R.drawable.ic_more_25_white),
        contentDescription = null,
        modifier = Modifier.height(dimensionResource(id = R.dimen.book_header_action_icon_height)),
        tint = color
    )
}
