/*
 * Stores the arguments of one text field call and, when invoked with a Composer, makes that call
 * again with the same values. The kind field picks the target: TextField, TextFieldWithPlaceholder
 * or TextFieldWithAutofill. The shared callback field holds either a nullable focus callback or a
 * list of autofill types, depending on which constructor filled it. Every branch passes flags1
 * with its lowest bit set and flags2, both through updateChangedFlags, and passes flags3 as it is.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType

/** Restart lambda shared by three text field composables; [kind] selects the one to run. */
class TextFieldLambda : (Composer, Int) -> Unit {
    /**
     * Compared in invoke: 0 and 1 select their own branches, and every other value falls to the
     * autofill branch.
     */
    val kind: Int
    val modifier: Modifier
    val text: String
    val placeholder: String
    val maxLines: Int
    val label: String?
    val enabled: Boolean
    val isError: Boolean?
    val testTag: String
    val textType: TextType
    val textStyle: R0.l_2
    val minLines: Int
    val onTextChange: (String) -> Unit
    val onSubmit: () -> Unit
    val onFocus: (Boolean) -> Unit

    // Focus callback for kinds 0 and 1, autofill types for kind 2.
    val callback: Any?
    val flags1: Int
    /**
     * flags2 is only run through updateChangedFlags before it is passed on.
     */
    val flags2: Int
    /**
     * flags3 is passed on as stored in every branch.
     */
    val flags3: Int

    /**
     * kind comes from the caller, and callback holds a nullable function here, so only kinds 0 and
     * 1 read callback with a matching cast.
     */
    constructor(
        modifier: Modifier,
        text: String,
        placeholder: String,
        maxLines: Int,
        label: String?,
        enabled: Boolean,
        isError: Boolean?,
        testTag: String,
        textType: TextType,
        textStyle: R0.l_2,
        minLines: Int,
        onTextChange: (String) -> Unit,
        onSubmit: () -> Unit,
        onFocus: (Boolean) -> Unit,
        onFocusChanged: ((Boolean) -> Unit)?,
        flags1: Int,
        flags2: Int,
        flags3: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.modifier = modifier
        this.text = text
        this.placeholder = placeholder
        this.maxLines = maxLines
        this.label = label
        this.enabled = enabled
        this.isError = isError
        this.testTag = testTag
        this.textType = textType
        this.textStyle = textStyle
        this.minLines = minLines
        this.onTextChange = onTextChange
        this.onSubmit = onSubmit
        this.onFocus = onFocus
        this.callback = onFocusChanged
        this.flags1 = flags1
        this.flags2 = flags2
        this.flags3 = flags3
    }

    /**
     * This constructor always sets kind to 2, so invoke takes the else branch and reads callback
     * as the autofill type list.
     */
    constructor(
        modifier: Modifier,
        autofillTypes: List<AutofillType>,
        text: String,
        placeholder: String,
        maxLines: Int,
        label: String?,
        enabled: Boolean,
        isError: Boolean?,
        testTag: String,
        textType: TextType,
        textStyle: R0.l_2,
        minLines: Int,
        onTextChange: (String) -> Unit,
        onSubmit: () -> Unit,
        onFocus: (Boolean) -> Unit,
        flags1: Int,
        flags2: Int,
        flags3: Int,
    ) {
        this.kind = 2
        this.modifier = modifier
        // The autofill list shares the Any? callback field with the focus callback of the other
        // constructor.
        this.callback = autofillTypes
        this.text = text
        this.placeholder = placeholder
        this.maxLines = maxLines
        this.label = label
        this.enabled = enabled
        this.isError = isError
        this.testTag = testTag
        this.textType = textType
        this.textStyle = textStyle
        this.minLines = minLines
        this.onTextChange = onTextChange
        this.onSubmit = onSubmit
        this.onFocus = onFocus
        this.flags1 = flags1
        this.flags2 = flags2
        this.flags3 = flags3
    }

    /**
     * The changed value from the caller is not passed on; each branch builds its flags from
     * flags1, flags2 and flags3.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Example: kind 0 runs TextField, kind 1 runs TextFieldWithPlaceholder, and 2, or any
        // other value such as -1, runs TextFieldWithAutofill.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onFocusChanged = callback as ((Boolean) -> Unit)?
                TextField(
                    modifier,
                    text,
                    placeholder,
                    maxLines,
                    label,
                    enabled,
                    isError,
                    testTag,
                    textType,
                    textStyle,
                    minLines,
                    onTextChange,
                    onSubmit,
                    onFocus,
                    onFocusChanged,
                    composer,
                    updateChangedFlags(flags1 or 0x1),
                    updateChangedFlags(flags2),
                    flags3,
                )
            }

            // Same arguments and flags as kind 0; only the composable that is called differs.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onFocusChanged = callback as ((Boolean) -> Unit)?
                TextFieldWithPlaceholder(
                    modifier,
                    text,
                    placeholder,
                    maxLines,
                    label,
                    enabled,
                    isError,
                    testTag,
                    textType,
                    textStyle,
                    minLines,
                    onTextChange,
                    onSubmit,
                    onFocus,
                    onFocusChanged,
                    composer,
                    updateChangedFlags(flags1 or 0x1),
                    updateChangedFlags(flags2),
                    flags3,
                )
            }

            else -> {
                // The cast checks only that callback is a List; the element type is not checked at
                // runtime.
                @Suppress("UNCHECKED_CAST")
                val autofillTypes = callback as List<AutofillType>
                // The autofill list goes right after modifier, and no focus-changed callback is
                // passed in this branch.
                TextFieldWithAutofill(
                    modifier,
                    autofillTypes,
                    text,
                    placeholder,
                    maxLines,
                    label,
                    enabled,
                    isError,
                    testTag,
                    textType,
                    textStyle,
                    minLines,
                    onTextChange,
                    onSubmit,
                    onFocus,
                    composer,
                    updateChangedFlags(flags1 or 0x1),
                    updateChangedFlags(flags2),
                    flags3,
                )
            }
        }
    }
}
