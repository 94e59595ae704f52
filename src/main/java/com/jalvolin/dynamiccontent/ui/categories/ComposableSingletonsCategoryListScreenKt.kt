package com.jalvolin.dynamiccontent.ui.categories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.White

/**
 * These lambdas live in an object, so each is created only once.
 */
object `ComposableSingletons$CategoryListScreenKt` {

    /**
     * The back arrow's description comes from a string resource for screen readers.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow_20),
            contentDescription = LocalContext.current.getString(R.string.accessibility_back_button),
            tint = White,
        )
    }

    // Empty actions slot of the top app bar
    val `lambda-2`: @Composable RowScope.() -> Unit = {}
}
