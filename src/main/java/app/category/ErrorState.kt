/*
 * Failed category state, carrying the throwable shown beside retry.
 */
package app.category

data class Error(val throwable: Throwable) : CategoryState()
