/*
 * A composable content lambda for AnimatedVisibility that draws a Box with a background colour and
 * places one Text inside it. The text, colours, alignment and style are all captured at
 * construction. Compose calls invoke with the visibility scope, the Composer and change flags, and
 * the body reads none of the three.
 */
package app.bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * kind selects a branch in invoke, but both branches emit the same Box and Text.
 */
class AnimatedTextContent(
    val modifier: Modifier,
    val color: Color,
    val text: String,
    val textModifier: Modifier,
    val textColor: Color,
    val textAlign: TextAlign,
    val textStyle: TextStyle,
    val kind: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    /**
     * Each call re-emits the same tree from the captured fields, so changing what appears means
     * building a new instance.
     */
    override fun invoke(
        first: AnimatedVisibilityScope,
        second: Composer,
        third: Int,
    ) {
        when (this.kind) {
            0 -> {
                // modifier carries the background drawn behind the Box, while textModifier applies
                // only to the Text.
                Box(
                    modifier = this.modifier.background(this.color, o0.E_2.a),
                    contentAlignment = i0.a_2.b,
                ) {
                    Text(
                        text = this@AnimatedTextContent.text,
                        modifier = this@AnimatedTextContent.textModifier,
                        color = this@AnimatedTextContent.textColor,
                        textAlign = this@AnimatedTextContent.textAlign,
                        style = this@AnimatedTextContent.textStyle,
                    )
                }
            }
            else -> {
                Box(
                    modifier = this.modifier.background(this.color, o0.E_2.a),
                    contentAlignment = i0.a_2.b,
                ) {
                    Text(
                        text = this@AnimatedTextContent.text,
                        modifier = this@AnimatedTextContent.textModifier,
                        color = this@AnimatedTextContent.textColor,
                        textAlign = this@AnimatedTextContent.textAlign,
                        style = this@AnimatedTextContent.textStyle,
                    )
                }
            }
        }
    }
}
