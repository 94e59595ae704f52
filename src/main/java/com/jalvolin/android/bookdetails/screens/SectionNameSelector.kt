/*
 * Uses a DetailSection's name as its key, so sections with equal names produce equal keys.
 */
package com.jalvolin.android.bookdetails.screens

internal object SectionNameSelector : Function1<DetailSection, Any> {
  override fun invoke(detailSection: DetailSection): Any = detailSection.name
}
