/*
 * A restartable composable body that re-invokes one of two ReviewTextComposable functions with the
 * same captured arguments. text2 picks which: 0 calls PlainText with text as a String, and any
 * other value calls AnnotatedText with text as an AnnotatedString. Both receive the stored changed
 * value with its lowest bit set by updateChangedFlags, with minLines2 last. The changed2 argument
 * from the caller is not used.
 */
package app.bottomsheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.common.ReviewTextComposable

/**
 * text must match text2: a String for 0 and an AnnotatedString otherwise, or the cast in invoke
 * throws ClassCastException.
 */
class TextLayoutLambda(
    val text: CharSequence,
    val modifier: Modifier,
    val style: TextStyle,
    val color: Color,
    val textAlign: TextAlign?,
    val minLines: Int,
    val maxLines: Int,
    val overflow: Int,
    val softWrap: Float,
    val onTextLayout: ((TextLayoutResult) -> Unit)?,
    val changed: Int,
    val minLines2: Int,
    val text2: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed2: Int,
    ) {
        when (this.text2) {
            0 -> {
                // The remaining arguments are forwarded in the same order in both branches, so a
                // new parameter must be added to both calls.
                ReviewTextComposable.PlainText(
                    this.text as String,
                    this.modifier,
                    this.style,
                    this.color,
                    this.textAlign,
                    this.minLines,
                    this.maxLines,
                    this.overflow,
                    this.softWrap,
                    this.onTextLayout,
                    composer,
                    updateChangedFlags(this.changed or 1),
                    this.minLines2,
                )
            }
            else -> {
                ReviewTextComposable.AnnotatedText(
                    this.text as AnnotatedString,
                    this.modifier,
                    this.style,
                    this.color,
                    this.textAlign,
                    this.minLines,
                    this.maxLines,
                    this.overflow,
                    this.softWrap,
                    this.onTextLayout,
                    composer,
                    updateChangedFlags(this.changed or 1),
                    this.minLines2,
                )
            }
        }
    }
}
