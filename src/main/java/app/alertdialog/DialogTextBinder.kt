/*
 * A one-argument callback whose meaning depends on switchId. For 0 it ignores its argument and,
 * only when method is true, calls the stored callback with the stored DialogType. For 1 it binds
 * HTML to a TextView and routes link taps to a String callback. For any other value it sets the
 * accessibility label, and adds checked state only when method is true.
 */
package app.alertdialog

import J0.t_2
import android.widget.TextView
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.core.text.HtmlCompat
import app.book.card.CheckBoxState
import app.booklist.compose.UrlClickMovementMethod
import com.jalvolin.common.ui.dialogs.DialogType

class DialogTextBinder(
    private val switchId: Int,
    private val method: Boolean,
    private val type: Any?,
    private val content: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) { when (switchId) {
        0 -> if (method) (type as Function1<DialogType, Unit>).invoke(content as DialogType)
        1 -> {
            val textView = p1 as TextView
            val htmlText = content as String
            val onUrlClicked = type as Function1<String, Unit>
            // Without this movement method, links in the parsed HTML would not respond to taps.
            textView.movementMethod = UrlClickMovementMethod(onUrlClicked)
            // Compact mode separates block elements with single line breaks rather than blank
            // lines.
            textView.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            textView.setLinkTextColor(textView.context.getColor(if (method) R.color.holo_blue_bright else R.color.color_on_surface))
        }
        else -> {
            val clearAndSetSemantics = p1 as SemanticsPropertyReceiver
            val customAccessibilityLabel = content as String
            if (method) {
                val isListSelectedHueristics = type as State<CheckBoxState?>?
                val checked = isListSelectedHueristics?.value?.isChecked ?: false
                t_2.m(clearAndSetSemantics, checked)
                t_2.l(clearAndSetSemantics, 1)
            }
            t_2.i(clearAndSetSemantics, customAccessibilityLabel)
        }
    } }
}
