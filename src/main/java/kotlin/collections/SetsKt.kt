package kotlin.collections

import java.util.LinkedHashSet

/**
 * Returns a set containing all elements except the first element that is equal to the specified [element].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.minus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    // Only the first match is skipped; any later equal item is kept.
    var removed = false
    for (item in this) {
        if (!removed && item == element) {
            removed = true
        } else {
            result.add(item)
        }
    }
    return result
}

/**
 * Returns a set containing all elements that are contained by this set and the specified collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.plus(elements: Collection<T>): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(if (elements is Collection) size + elements.size else size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of this set except the elements contained in the specified set.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.minus(elements: Set<T>): Set<T> {
    val other = elements.convertToSetForSetOperationWith(this)
    // With nothing to subtract, a copy is returned instead of the receiver itself.
    if (other.isEmpty()) return this.toSet()

    if (other is Set) {
        val result = LinkedHashSet<T>()
        for (item in this)
            if (!other.contains(item)) result.add(item)
        return result
    }

    // Copying first keeps the receiver's iteration order, and removeAll then drops matches in
    // place.
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a set containing all elements of the original set and then the given [element] if it isn't already in this set.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    // Added after the copy, so a new element goes last and an element already present keeps its
    // position.
    result.add(element)
    return result
}
