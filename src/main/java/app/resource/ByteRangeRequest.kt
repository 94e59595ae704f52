/*
 * Byte range request: a start offset and an end that may be null.
 */
package app.resource

data class ByteRangeRequest(
    val start: Long,
    val end: Long?
)
