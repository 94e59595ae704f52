/*
 * Turns any upstream error into a PrepareBookError result that carries the throwable.
 */
package com.jalvolin.android.epub

import io.reactivex.functions.Function

object PrepareBookFailureMapper : Function<Throwable, PrepareBookResult> {
  override fun apply(t: Throwable): PrepareBookResult {
    return PrepareBookError("Failed to prepare book!", t)
  }
}
