/*
 * Names three header kinds: Books, Authors and Narrators.
 */
package com.jalvolin.search

enum class HeaderType {

  Books,
  Authors,
  Narrators

}
