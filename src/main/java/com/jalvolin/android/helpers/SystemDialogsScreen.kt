/*
 * Builds a developer screen that lists dialog types for manual testing. SystemDialogsScreen uses
 * reflection to read the sealed subclasses of JalvoLinDialogType and AlertDialogType, pairs each
 * class with its simple name, and hands both lists to TestDialogsScreen. TestDialogsScreen draws a
 * top bar above a LazyColumn that dialogOptionsWrapper fills with a bold header and one clickable
 * row per pair. Tapping a row passes that row's KClass to onDialogClicked, and clicking the top
 * bar pops the navigation back stack.
 */
package com.jalvolin.android.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jalvolin.android.R
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.JalvoLinDialogType
import kotlin.reflect.KClass

@Composable
fun Separator() {
    // The Box has no content, so the visible line is its onSurface background drawn across the
    // full width at half a dp tall.
    Box(
        Modifier
            .fillMaxWidth(1f)
            .background(MaterialTheme.colors.onSurface)
            .height(.5.dp)
            .padding(horizontal = dimensionResource(id = R.dimen.default_margin_micro))
    )
}

@Composable
fun SystemDialogsScreen(
    navController: NavHostController,
    onDialogClicked: (KClass<*>) -> Unit
) {
    // The index from mapIndexed is ignored, so this maps each direct sealed subclass to its simple
    // name. The rows appear in the order that sealedSubclasses returns. The !! throws if a
    // subclass has no simple name.
    val jalvoLinDialogItems = JalvoLinDialogType::class.sealedSubclasses.mapIndexed { _, jalvoLinDialogType ->
        jalvoLinDialogType to jalvoLinDialogType.simpleName!!
    }
    val alertDialogItems = AlertDialogType::class.sealedSubclasses.mapIndexed { _, alertDialogType ->
        alertDialogType to alertDialogType.simpleName!!
    }
    // The lambda makes the top bar act as a back button by popping this screen off the
    // NavHostController's stack.
    TestDialogsScreen(
        onToolbarClick = { navController.popBackStack() },
        onDialogClicked,
        jalvoLinDialogItems,
        alertDialogItems
    )
}

@Composable
fun TestDialogsScreen(
    onToolbarClick: () -> Unit,
    onDialogClicked: (KClass<*>) -> Unit,
    jalvoLinDialogItems: List<Pair<KClass<out JalvoLinDialogType>, String>>,
    alertDialogItems: List<Pair<KClass<out AlertDialogType>, String>>
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DeveloperSettingsTopBar(
            title = "Dialog testing",
            onClick = onToolbarClick,
        )

        // The spacer and separator mark the top edge of the list, because each section below draws
        // separators only under its own entries.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
        Separator()

        LazyColumn {
            // Alert dialogs are listed before JalvoLin dialogs.
            dialogOptionsWrapper(
                "Alert Dialogs",
                alertDialogItems,
                onDialogClicked
            )
            dialogOptionsWrapper(
                "JalvoLin Dialogs",
                jalvoLinDialogItems,
                onDialogClicked
            )
        }
    }
}

@Composable
private fun DialogRow(modifier: Modifier, displayText: String) {
    // The caller's modifier comes first in the chain, so the clickable from dialogOptionsWrapper
    // covers the whole full-width surface row.
    Row(
        modifier = modifier
            .background(
                MaterialTheme.colors.surface,
                RectangleShape
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        Text(
            text = displayText,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.default_margin_medium),
                top = dimensionResource(id = R.dimen.default_margin_medium),
                bottom = dimensionResource(id = R.dimen.default_margin_medium)
            ),
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * This is an extension on LazyListScope, so it adds items to the enclosing LazyColumn instead of
 * emitting its own layout. Typed lists such as List<Pair<KClass<out AlertDialogType>, String>> are
 * accepted because List and Pair are covariant.
 */
fun LazyListScope.dialogOptionsWrapper(
    title: String,
    dialogItems: List<Pair<KClass<*>, String>>,
    onDialogClicked: (KClass<*>) -> Unit
) {
    item {
        Text(
            text = title,
            modifier = Modifier.padding(
                dimensionResource(id = R.dimen.default_margin_medium)
            ),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2
        )
        Separator()
    }
    // Each pair becomes one item without an explicit key. The click lambda captures that item's
    // class, and the second element is shown as the label.
    items(dialogItems) {
        DialogRow(modifier = Modifier.clickable { onDialogClicked(it.first) }, displayText = it.second)
        Separator()
    }
}
