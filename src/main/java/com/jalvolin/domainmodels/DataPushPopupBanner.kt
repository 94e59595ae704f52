/*
 * Popup banner model whose Moshi adapter is generated. fromLabel lowercases its input and compares
 * it with each label, so "Search" gives SEARCH, while an unmatched string such as "foo" gives
 * UNKNOWN instead of failing.
 */
package com.jalvolin.domainmodels

import java.util.Locale
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class DataPushPopupBanner(
  val id: String,
  val userId: Int,
  val link: String,
  val unpublishDate: DateTime,
  val targetLocation: TargetLocation
) {
  enum class TargetLocation(val label: String) {
    HOME(label = "home"),
    INSPIRATION(label = "inspiration"),
    SEARCH(label = "search"),
    CATEGORIES(label = "categories"),
    ANY(label = "any"),
    UNKNOWN("unknown");

    companion object {
      fun fromLabel(target: String): TargetLocation {
        return entries.find { loc -> loc.label == target.lowercase(Locale.ROOT) } ?: UNKNOWN
      }
    }
  }
}
