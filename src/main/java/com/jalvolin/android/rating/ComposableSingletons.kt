/*
 * Holds three composable lambdas as object properties, so each one is created once when the object
 * initialises.
 */
package com.jalvolin.android.rating

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the book ratings screen.
 */
internal object `ComposableSingletons$BookRatingsScreenKt` {
  val lambda_1: @Composable LazyItemScope.() -> Unit = {
        BindLoadingState()
      }

  /**
   * Shows an indeterminate Material progress spinner and, unlike the other two lambdas, takes no
   * LazyItemScope receiver.
   */
  val lambda_2: @Composable () -> Unit = {
          CircularProgressIndicator()
      }

  val lambda_3: @Composable LazyItemScope.() -> Unit = {
        BindLoadingState()
      }

}
