/*
 * Holds a drawable and a fromCache flag, the value DrawableLoader.load returns.
 */
package app.drawable

import android.graphics.drawable.Drawable

data class DrawableResult(
  val drawable: Drawable,
  val fromCache: Boolean,
)
