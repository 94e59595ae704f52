/*
 * Holds one untracked composable lambda, built once under a fixed key around
 * HorizontalCategoryListLambda1's category skeleton.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance

object HorizontalCategoryListLambdas {
    val lambda1: ComposableLambdaImpl = composableLambdaInstance(-1049664103, HorizontalCategoryListLambda1, false)
}
