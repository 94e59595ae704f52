/*
 * Marks a book's layout as either fixed pages or reflowing text.
 */
package com.jalvolin.android.quanenex.models

enum class EbookFormat {
  PrePaginated,
  Reflowable,
}
