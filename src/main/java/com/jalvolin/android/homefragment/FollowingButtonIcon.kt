/*
 * Draws the following drawable as a decorative Icon with no content description, tinted onSurface
 * and sized by whatever modifier the button row passes in.
 */
package com.jalvolin.android.homefragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

internal val FollowingButtonIcon: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
        painterResource(R.drawable.ic_following),
        null,
        modifier,
        MaterialTheme.colors.onSurface
    )
}
