/*
 * Compose draw node that runs drawBlock on the shared holder to build a draw callback, then
 * replays that callback each frame. Registering itself as the holder's cache parameters lets
 * drawBlock read density, layout direction and size. A change to state read in drawBlock, or a new
 * measurement, drops the result, so the next draw rebuilds it.
 */
package app.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

/**
 * Builds the draw result through [drawBlock] once and reuses it until the cache is reset.
 */
internal class CachedDrawNode(
    val cache: DrawCallbackHolder,
    var drawBlock: DrawCallbackHolder.() -> Unit
) : ObserverModifierNode, DrawCacheParams, DrawModifierNode, Modifier.Node() {
    var drawResultApplied: Boolean = false

    init {
        cache.cacheParams = this
    }

    fun resetDrawState() {
        drawResultApplied = false
        cache.result = null
        invalidateDraw()
    }

    override fun onObservedReadsChanged() {
        resetDrawState()
    }

    override fun onMeasureResultChanged() {
        resetDrawState()
    }

    override fun ContentDrawScope.draw() {
        if (!drawResultApplied) {
            cache.result = null
            // observeReads records the state read by drawBlock, so onObservedReadsChanged fires
            // when any of it changes.
            observeReads { cache.drawBlock() }
            // drawBlock must set cache.result; if it does not, drawing fails here rather than
            // invoking a null callback.
            if (cache.result == null) {
                error("DrawResult not defined, did you forget to call onDraw?")
            }
            drawResultApplied = true
        }
        cache.result!!.callback.invoke(this)
    }

    override val density: Density get() = requireLayoutNode().density
    override val layoutDirection: LayoutDirection get() = requireLayoutNode().layoutDirection

    override val size: Size
        get() =
            requireCoordinator(Nodes.LayoutAware).size.toSize()
}
