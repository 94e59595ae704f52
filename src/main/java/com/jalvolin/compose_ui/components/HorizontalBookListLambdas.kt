/*
 * Holds one untracked composable lambda, built once under a fixed key around
 * HorizontalBookListLambda1's skeleton book card.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance

object HorizontalBookListLambdas {
    val lambda1: ComposableLambdaImpl = composableLambdaInstance(-1191420488, HorizontalBookListLambda1, false)
}
