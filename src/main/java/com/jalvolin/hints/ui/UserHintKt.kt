@file:JvmName("UserHintKt")

package com.jalvolin.hints.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.compose.ui.text.TextRange
import com.jalvolin.android.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

/**
 * Reads the float value of the resource [id].
 */
internal fun getFloat(id: Int, context: Context): Float {
    val value = TypedValue()
    // resolveRefs true follows resource references to the final value. The float field only holds
    // a value for float-typed resources.
    context.resources.getValue(id, value, true)
    return value.float
}

/**
 * A hint in the app's hint style showing [textRes]. It ignores outside touches and stays up until
 * it is clicked; the anchor's padding is ignored when it is placed.
 */
fun userHint(context: Context, @StringRes textRes: Int): UserHint =
    UserHint(
        Balloon.Builder(context).apply {
            setWidth(context.resources.getInteger(R.integer.hints_width))
            alpha = getFloat(R.dimen.hints_alpha, context)
            backgroundColor = context.getColor(R.color.hints_background)
            balloonAnimation = BalloonAnimation.FADE
            setCornerRadius(getFloat(R.dimen.hints_corner_radius, context))
            setPadding(context.resources.getInteger(R.integer.hints_padding))
            textColor = context.getColor(R.color.hints_text)
            arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
            dismissWhenTouchOutside = false
            isFocusable = false
            dismissWhenClicked = true
            text = context.getString(textRes)
        },
        true,
        false,
    )

/**
 * Returns a range covering one character next to [cursorPosition], or a collapsed range
 * at [cursorPosition] when the text is empty.
 *
 * @return A TextRange that covers at least one character unless the text is empty
 */
fun ensureAtLeastOneChar(
    cursorPosition: Int,
    totalLength: Int,
    isSelectingBackward: Boolean,
    isAtLeftEdge: Boolean
): TextRange {
    // Empty text case - nothing can be selected
    if (totalLength == 0) {
        // A collapsed range, since there is no character to cover.
        return TextRange(cursorPosition, cursorPosition)
    }

    // Begin edge - at the very start of the text
    if (cursorPosition == 0) {
        // A start greater than the end marks a reversed selection. Here backward gives (1, 0).
        return if (isSelectingBackward) {
            TextRange(1, 0)
        } else {
            TextRange(0, 1)
        }
    }

    // End edge - at the very end of the text
    if (cursorPosition == totalLength) {
        // For length 5, backward gives (4, 5) and forward gives (5, 4).
        return if (isSelectingBackward) {
            TextRange(totalLength - 1, totalLength)
        } else {
            TextRange(totalLength, totalLength - 1)
        }
    }

    // Middle position
    return if (isSelectingBackward) {
        // isAtLeftEdge covers the character after the cursor instead of before it. Cursor 3,
        // backward, not at the left edge, gives (2, 3).
        if (isAtLeftEdge) {
            TextRange(cursorPosition + 1, cursorPosition)
        } else {
            TextRange(cursorPosition - 1, cursorPosition)
        }
    } else {
        if (isAtLeftEdge) {
            TextRange(cursorPosition, cursorPosition - 1)
        } else {
            TextRange(cursorPosition, cursorPosition + 1)
        }
    }
}
