/*
 * Content-type function that returns null for every item, so all items report the same type.
 */
package com.jalvolin.android.bookdetails.screens

object ContentTypeNone : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? = null
}
