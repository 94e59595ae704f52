/*
 * Draws one row cell as a Box layout node built by hand on the composer, with a modifier chain
 * that begins with a call taking minWidth, then adds a filled weight and a vertical alignment.
 * Inside the box, a remembered focused flag and a remembered line count are created once and
 * handed, with the focus manager, to TextFieldContentLambda, which goes to S.f2.a with a text
 * style in the theme's text color. While the text is empty, the placeholder string is also drawn,
 * using the hint typography in the placeholder color.
 */
package app.booklist.compose

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import app.theme.AppTheme
import app.theme.AppTypography

/** Row content: a weighted box holding the text field and, while the text is empty, its placeholder. */
class RowWeightLambda(
    val minWidth: Float,
    val weight: Float,
    val textFieldValue: TextFieldValue,
    val placeholder: String,
    val maxLines: Int,
    val onTextChanged: (TextFieldValue) -> Unit,
    val imeAction: Int,
    val keyboardType: Int,
    val minLines: Int,
    val onFocusChanged: (Boolean) -> Unit,
    val enabled: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Example: changed = 2 with a skipping composer returns at once; changed = 3 gives 3 and
        // 0b1011 = 3, so the row is drawn.
        if ((changed and 0b1011) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val emptyModifier = Modifier
        // The order of the chain sets the order of the modifiers: the result of the d_2.g call
        // comes first, then the weight element, then vertical alignment.
        val weighted =
            androidx.compose.foundation.layout.d_2.g(emptyModifier, minWidth, 0.0f, 2).
                weight(weight = weight, fill = true).
                alignVertical(vertical = i0.a_2.m)

        // Box layout node, expanded inline.
        composer.startReplaceableGroup(733328855)
        val contentAlignment = i0.a_2.b
        // Passing false here means that the box does not pass its minimum constraints on to its
        // children; the policy is remembered, keyed on the alignment.
        val measurePolicy = rememberBoxMeasurePolicy(contentAlignment, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val skippableUpdate = modifierMaterializerOf(weighted)
        // invalidApplier throws, so any composer whose applier is not an Applier stops here before
        // a node is created.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A node is created only on first insertion; on later passes, useNode reuses the node at
        // this position.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Updater.set writes the value only on insertion or when it differs from the last one, so
        // the node keeps its policy and locals between passes.
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only on insertion or when it differs from the remembered hash,
        // which is then stored for the next comparison.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // Applies the weighted modifier chain to the node that was just created or reused.
        skippableUpdate(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val boxScope = BoxScopeInstance

        composer.startReplaceableGroup(2079063413)
        // The first read returns Composer.Empty, so the state is created once with false and
        // stored; later passes get the same MutableState back.
        var focusedValue = composer.rememberedValue()
        val empty = Composer.Empty
        if (focusedValue == empty) {
            focusedValue = mutableStateOf(false)
            composer.updateRememberedValue(focusedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val focused = focusedValue as MutableState<Boolean>
        composer.endReplaceableGroup()
        val focusManager = composer.consume(E0.r0_2.f) as m0.e_2
        composer.startReplaceableGroup(2079067732)
        // Same remember pattern as the focused flag: one MutableIntState, starting at 0, kept
        // across passes and shared with the content lambda.
        var lineCountValue = composer.rememberedValue()
        if (lineCountValue == empty) {
            lineCountValue = mutableIntStateOf(0)
            composer.updateRememberedValue(lineCountValue)
        }
        val lineCount = lineCountValue as MutableIntState
        composer.endReplaceableGroup()

        val contentStyle = TextStyle(color = AppTheme.colors(composer).textColor)
        // The lambda passed on captures the remembered focused and lineCount states, so changes
        // made through them outlive this pass.
        S.f2.a(
            contentStyle,
            d0.h_2.b(
                composer,
                -496480528,
                TextFieldContentLambda(
                    minWidth,
                    textFieldValue,
                    placeholder,
                    onTextChanged,
                    imeAction,
                    keyboardType,
                    maxLines,
                    minLines,
                    onFocusChanged,
                    focused,
                    focusManager,
                    lineCount,
                    enabled,
                ),
            ),
            composer,
            48,
        )

        // This group wraps the condition so that the slot layout stays the same whether the
        // placeholder is drawn or not.
        composer.startReplaceableGroup(2079158550)
        if (textFieldValue.text.isEmpty()) {
            val placeholderModifier =
                androidx.compose.foundation.layout.a_2.j(
                    J0.m_2.a(
                        with(boxScope) { emptyModifier.align(contentAlignment) },
                        SemanticsBlock(10),
                    ),
                    e4.e_2.F(2131165399, composer),
                )
            // The placeholder gets maxLines and the hint style; the other arguments are left as
            // zeros and nulls, and 57340 is passed as the last argument.
            S.f2.b(
                placeholder,
                placeholderModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                maxLines,
                0,
                null,
                AppTypography.hint.copy(color = TextFieldTokens.placeholderColor),
                composer,
                0,
                0,
                57340,
            )
        }
        // The end calls close, in reverse, the groups and the node opened above: the placeholder
        // group, the content group, the node, and then the two outer groups.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }

    private fun Modifier.weight(
        weight: Float,
        fill: Boolean,
    ): Modifier {
        // A weight of zero, a negative weight or NaN fails this check with
        // IllegalArgumentException; for example, a weight of 0f throws.
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        // An infinite weight is clamped to Float.MAX_VALUE, so the element only ever gets a finite
        // weight.
        return this.then(
            LayoutWeightElement(
                weight.coerceAtMost(Float.MAX_VALUE),
                fill,
            ),
        )
    }

    /**
     * Adds a VerticalAlignElement for the given alignment after the existing modifiers.
     */
    private fun Modifier.alignVertical(vertical: Alignment.Vertical): Modifier = then(
        VerticalAlignElement(
            vertical,
        ),
    )
}
