/*
 * Shuffles a copy of the list with a Fisher–Yates pass driven by Random(seed), so equal seeds give
 * equal orders, then keeps the first count items, or all if fewer.
 */
package app.booklist3

import kotlin.random.Random

internal class ShuffleTransform(
    private val seed: Int,
    private val count: Int,
) : (List<BooklistContent>) -> List<BooklistContent> {
    override fun invoke(list: List<BooklistContent>): List<BooklistContent> {
        val random = Random(seed)
        val ordered = list.toMutableList()
        for (index in ordered.lastIndex downTo 1) {
            val swapIndex = random.nextInt(index + 1)
            val tmp = ordered[index]
            ordered[index] = ordered[swapIndex]
            ordered[swapIndex] = tmp
        }
        return ordered.take(count)
    }
}
