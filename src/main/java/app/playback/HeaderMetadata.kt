/*
 * Pairs a title with a cover URL that may be null.
 */
package app.playback

data class HeaderMetadata(val title: String, val coverUrl: String?)
