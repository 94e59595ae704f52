/*
 * Renders the body of an animated-visibility block as a Box whose modifier chain aligns and sizes
 * it inside the parent box, shifts it by a packed pixel offset and fades it through a graphics
 * layer driven by contentAlpha. The offset lambda is remembered across recompositions. The Box
 * node is emitted through the composer's low-level node calls, so every startReplaceableGroup and
 * startReusableNode must be matched by its end call in reverse order. The supplied content then
 * runs inside the Box with BoxScopeInstance as its receiver.
 */
package app.browse.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class AnimatedVisibilityContent(
    private val boxScope: BoxScope,
    private val contentWidth: Float,
    private val offset: Long,
    private val content: (BoxScope, Composer, Int) -> Unit,
    private val contentAlpha: Animatable<Float, AnimationVector1D>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val fillModifier = androidx.compose.foundation.layout.d_2.d(Modifier, 1.0f)
        val alignment = i0.a_2.f
        // with(boxScope) is needed because align is a member extension of BoxScope and only
        // resolves inside the parent box's scope.
        val sizedModifier = androidx.compose.foundation.layout.d_2.e(
            with(boxScope) { fillModifier.align(alignment) },
            contentWidth
        )
        composer.startReplaceableGroup(1958939382)
        val offset = this.offset
        val offsetChanged = composer.changed(offset)
        var offsetBlock = composer.rememberedValue()
        // The lambda is rebuilt only on first composition or when offset changes, so otherwise the
        // offset modifier keeps the same instance; variant 1 reads offset as a packed IntOffset,
        // so 0x0000000A00000014 places the Box at x 10, y 20.
        if (offsetChanged || offsetBlock == Composer.Empty) {
            offsetBlock = OffsetModifierLambda(offset, 1)
            composer.updateRememberedValue(offsetBlock)
        }
        val offsetLambda = offsetBlock as (Density) -> IntOffset
        composer.endReplaceableGroup()
        val modifier = sizedModifier.offset(offsetLambda)
            .graphicsLayer(AlphaGraphicsLayerBlock(contentAlpha, 0))
        // Box
        composer.startReplaceableGroup(733328855)
        val measurePolicy = rememberBoxMeasurePolicy(i0.a_2.b, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val compositionLocals = composer.currentCompositionLocalMap
        val nodeFactory = ComposeUiNode.Constructor
        val materializer = B0.b0_2.i(modifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A new node is created only when this spot is being inserted; on recomposition the
        // existing node is reused and only its changed properties are set.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        V.p_2.X(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
        V.p_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, compositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        content.invoke(BoxScopeInstance, composer, 6)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
