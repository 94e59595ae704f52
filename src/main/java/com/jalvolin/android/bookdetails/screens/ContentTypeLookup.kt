/*
 * Turns a list index into a content type by applying contentType to the element of items at that
 * index.
 */
package com.jalvolin.android.bookdetails.screens

internal class ContentTypeLookup(
  private val contentType: (Any?) -> Any?,
  private val items: Array<Any?>,
) : Function1<Int, Any?> {
  /**
   * An index outside items throws ArrayIndexOutOfBoundsException.
   */
  override fun invoke(integer: Int): Any? = contentType.invoke(items[integer])
}
