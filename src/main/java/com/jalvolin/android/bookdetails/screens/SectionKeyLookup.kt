/*
 * Turns a list index into a key by casting the element of items to DetailSection and applying key;
 * a non-section element throws ClassCastException.
 */
package com.jalvolin.android.bookdetails.screens

internal class SectionKeyLookup(
  private val key: (DetailSection) -> Any,
  private val items: Array<Any?>,
) : Function1<Int, Any> {
  override fun invoke(integer: Int): Any = key.invoke(items[integer] as DetailSection)
}
