/*
 * Pairs a key string with a link string.
 */
package app.links

data class Link(val key: String, val link: String)
