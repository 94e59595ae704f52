package com.jalvolin.android.homefragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Each lambda is created once and shared, so callers pass the same instance on every
 * recomposition.
 */
internal val lambda_1: @Composable RowScope.(Modifier) -> Unit = MyHomeButtonsLambda1

internal val lambda_2: @Composable RowScope.(Modifier) -> Unit = MyHomeButtonsLambda2

internal val lambda_3: @Composable RowScope.(Modifier) -> Unit = MyHomeButtonsLambda3

private val lambda4: @Composable () -> Unit = MyHomeButtonsLambda4
