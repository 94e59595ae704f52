/*
 * Callback type that receives each updated text field value, including text and selection.
 */
package review

import androidx.compose.ui.text.input.TextFieldValue

typealias ReviewTextHandler = (TextFieldValue) -> Unit
