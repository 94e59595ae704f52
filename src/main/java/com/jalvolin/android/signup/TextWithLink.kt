/*
 * Splits markup of the form "[text](key)" into display text and a link key.
 */
package com.jalvolin.android.signup

fun extractTextAndKey(textAndKey: String): TitleAndLinkKey {

            val regularExpressionText = Regex("\\[(.*?)\\]")
            val regularExpressionLink = Regex("\\((.*?)\\)")

            // Takes the first bracketed span; first throws if none. Example: "Read
            // [Terms*.](terms)" gives "Terms" and "terms".
            val textString = regularExpressionText.findAll(textAndKey)
                .first().value
            val textWithoutBrackets = textString.replace("[", "").replace("]", "")
            val finalText = textWithoutBrackets.replace("*", "").replace(".", "")

            val linkString = regularExpressionLink.findAll(textAndKey)
                .first().value
            val finalLink = linkString.replace("(", "").replace(")", "")

        return TitleAndLinkKey(
            text = finalText,
            linkKey = finalLink
        )
}
