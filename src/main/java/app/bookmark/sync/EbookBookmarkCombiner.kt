/*
 * Suspending lambda that wraps its three arguments, in the order received, into a Triple.
 */
package app.bookmark.sync

val EbookBookmarkCombiner: suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> =
    { first, second, third ->
        Triple(first, second, third)
    }
