/*
 * Wraps a Kotlin boolean function as a java.util.function.Predicate, and each test call forwards
 * its value unchanged.
 */
package app.home

import java.util.function.Predicate

class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = function(value)
}
