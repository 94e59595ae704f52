/*
 * Enumerates three input kinds: password, plain text and email.
 */
package com.jalvolin.compose_ui.components

enum class TextType {
    Password,
    Text,
    Email,
}
