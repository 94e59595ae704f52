/*
 * Pairs a link's visible text with the key that names its target.
 */
package com.jalvolin.android.signup

data class TitleAndLinkKey(val text: String, val linkKey: String)
