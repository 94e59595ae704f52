/*
 * Renders a string resource containing [text](key) markup as clickable text. Each markup
 * occurrence is replaced by its text, which gets a link colour and a "URL" annotation holding the
 * link of the matching Link. Tapping inside an annotated span passes that annotation to onClick.
 */
package com.jalvolin.android.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.jalvolin.android.signup.Link
import com.jalvolin.android.signup.extractTextAndKey
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.PurpleDark

@Composable
fun TextWithLinks(
    @StringRes stringResource: Int,
    links: List<Link>?,
    onClick: (String) -> Unit,
) {
    var internalText: String = stringResource(id = stringResource)
    // Non-greedy groups keep two links on one line as separate matches rather than one long span.
    val pattern = """\[(.*?)\]\((.*?)\)""".toRegex()
    val allOccurrences: List<String> = pattern.findAll(internalText)
        .map { matchResult -> matchResult.value }
        .toList()
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.onBackground,
                fontStyle = MaterialTheme.typography.body2.fontStyle,
                fontSize = MaterialTheme.typography.body2.fontSize,
                fontFamily = MaterialTheme.typography.body2.fontFamily,
            ),
        ) {
            allOccurrences.forEach { match ->
                val text = extractTextAndKey(match)
                // Position of the opening bracket, where the link text ends up once the markup is replaced
                val start = internalText.indexOf(match)
                // For example, "Read [terms](tos) now" gives start 5 and end 10, and internalText
                // becomes "Read terms now"; earlier matches are already replaced, so indices refer
                // to the final text.
                val end = start + text.text.length
                internalText = internalText.replace(
                    oldValue = match,
                    newValue = text.text,
                )

                // Ranges are recorded before the text exists; they apply to the text appended
                // below, which is why positions must match the replaced string.
                addStyle(
                    style = SpanStyle(
                        color =
                        if (isSystemInDarkTheme()) {
                            Purple
                        } else {
                            PurpleDark
                        },
                        fontStyle = MaterialTheme.typography.body2.fontStyle,
                        fontSize = MaterialTheme.typography.body2.fontSize,
                        fontFamily = MaterialTheme.typography.body2.fontFamily,
                    ),
                    start = start,
                    end = end,
                )
                // When links is null the annotation is an empty string, so a tap still calls
                // onClick with it.
                addStringAnnotation(
                    tag = "URL",
                    annotation = links?.first { link -> link.key == text.linkKey }?.link
                        ?: "",
                    start = start,
                    end = end,
                )
            }
            // Appended once, after all replacements, so the shown text carries no markup.
            append(internalText)
        }
    }
    ClickableText(
        text = annotatedString,
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = "URL",
                start = offset,
                end = offset,
            ).firstOrNull()?.let {
                // Only taps inside a link span reach this point; elsewhere the annotation list is
                // empty.
                onClick(it.item)
            }
        },
    )
}
