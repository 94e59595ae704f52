package com.jalvolin.android.homefragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

// The passed modifier is not applied to the image.
internal val HistoryButtonImage: @Composable RowScope.(Modifier) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_history),
        contentDescription = null
    )
}
