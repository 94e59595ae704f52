package app.drararia

import V.X_2
import o0.G_2

// Graphics layer block driven by an animated scale; kind 0 also applies the scale to the third layer property
class ScaleLayerBlock(
  private val scale: X_2,
  private val kind: Int
) : (G_2) -> Unit {
  override fun invoke(layer: G_2) {
    when (kind) {
      0 -> {
        layer.h(scale.h())
        layer.i(scale.h())
        // Only kind 0 sets b; every other kind applies the scale to h and i alone.
        layer.b(scale.h())
      }
      else -> {
        layer.h(scale.h())
        layer.i(scale.h())
      }
    }
  }
}
