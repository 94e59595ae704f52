/*
 * Lays out the signed-out home screen as a full-screen splash picture with a login button and a
 * stats button group stacked at the bottom centre. Both rows share the same width cap and side
 * padding, taken from the two constants here.
 */
package app.bookheader2

import com.jalvolin.android.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner.UserStatsLambda
import app.theme.ThemedSurface
import app.bottomsheet.ActionVariants
import app.booklist.compose.TypedItem
import app.inspiration.LoadingOverlay

/**
 * Kept as plain floats and turned into dp with .dp wherever they are used.
 */
const val maxWidth = 700f
const val horizontalPadding = 24f

@Composable
fun ButtonGroupPanel(modifier: Modifier, onClick: () -> Unit) {
    ThemedSurface(surfaceBackground = false) {
        // The UserStatsLambda object is built and then invoked at once, inside a surface drawn
        // without its background.
        UserStatsLambda(2, modifier, onClick)()
    }
}

@Composable
fun LoginButton(modifier: Modifier, onClick: () -> Unit) {
    TypedItem(
        modifier.padding(2.dp).testTag("home-login-button"),
        stringResource(R.string.login),
        ActionVariants.THIRD,
        onClick = onClick
    )
}

@Composable
fun HomeButtons(onFirst: () -> Unit, onSecond: () -> Unit) {
    // Box children draw in order, so the overlay and the image sit behind the button column.
    Box(modifier = Modifier.fillMaxSize()) {
        val painter = painterResource(R.drawable.ic_splash_art)
        LoadingOverlay(o0.r_2.b)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = B0.j_2.c,
        )
        // Each row is capped at 700dp and has 24dp on each side. The login button has 16dp below
        // it, and the panel has 45dp between it and the screen bottom.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            LoginButton(
                Modifier.widthIn(max = maxWidth.dp).fillMaxWidth().padding(
                    start = horizontalPadding.dp,
                    end = horizontalPadding.dp,
                    bottom = 16.dp
                ),
                onFirst
            )
            ButtonGroupPanel(
                Modifier.widthIn(max = maxWidth.dp).fillMaxWidth().padding(
                    start = horizontalPadding.dp,
                    end = horizontalPadding.dp,
                    bottom = 45.dp
                ),
                onSecond
            )
        }
    }
}
