/*
 * Holds a nullable map of extra values keyed by string.
 */
package newrelic.log

data class NewRelicLog(
  val extras: Map<String, Any>?,
)
