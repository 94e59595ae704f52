/*
 * Pairs display text with the key of a link.
 */
package app.links

data class TitleAndLinkKey(val text: String, val linkKey: String)
