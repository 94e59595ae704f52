/*
 * Pairs an overall count with its ordered list of filter sections.
 */
package app.jaldalix

data class MireTorData(
    val count: Int,
    val filterSections: List<MireTorSection>,
)
