/*
 * Route carrying an ISBN that resolveUrl fills into the chapters link.
 */
package app.discovery

data class Chapters(
    val isbn: String
) : Route()
