/*
 * Names the book details screen's sections, from header through reviews.
 */
package com.jalvolin.android.bookdetails.screens

enum class DetailSection {
  HEADER,
  TITLE,
  RATING,
  CONTRIBUTOR,
  DESCRIPTION,
  LOADING_RESULT,
  CATEGORIES_QUICK_FACTS,
  REVIEWS,
}
