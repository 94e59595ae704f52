/*
 * Draws the eye icon for a password field. The glyph comes from the shared visibility state and
 * the tint from the system dark theme setting.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Grey04
import com.jalvolin.compose_ui.theme.Grey05

internal class PasswordVisibilityIcon(
    private val passwordVisibility: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // When the password is visible, the slashed eye is drawn. contentDescription is null, so
        // accessibility services do not announce the icon itself.
        Icon(
            painter = painterResource(
                if (passwordVisibility.value) R.drawable.ic_eye_slash_20 else R.drawable.ic_eye_20,
            ),
            modifier = Modifier,
            tint = if (isSystemInDarkTheme()) Grey04 else Grey05,
            contentDescription = null,
        )
    }
}
