package com.jalvolin.domainmodels

import Rh.y_2
import oh.C_2
import oh.K_2
import oh.r_2
import oh.u_2
import oh.w_2
import org.joda.time.DateTime
import ph.f_2

class DataPushPopupBannerJsonAdapter(moshi: K_2) :
  r_2<DataPushPopupBanner>() {

  /**
   * Each name's index is its branch number in fromJson.
   */
  private val options: u_2 = u_2.a(
    "id", "userId", "link", "unpublishDate", "targetLocation"
  )

  private val stringAdapter: r_2<String> =
    moshi.c(String::class.java, y_2.b, "id")

  private val intAdapter: r_2<Int> =
    moshi.c(Int::class.javaPrimitiveType, y_2.b, "userId")

  private val dateTimeAdapter: r_2<DateTime> =
    moshi.c(DateTime::class.java, y_2.b, "unpublishDate")

  private val targetLocationAdapter: r_2<DataPushPopupBanner.TargetLocation> =
    moshi.c(
      DataPushPopupBanner.TargetLocation::class.java, y_2.b, "targetLocation"
    )

  override fun toString(): String =
    "GeneratedJsonAdapter(${"DataPushPopupBanner"})"

  override fun fromJson(reader: w_2): DataPushPopupBanner {
    var id: String? = null
    var userId: Int? = null
    var link: String? = null
    var unpublishDate: DateTime? = null
    var targetLocation: DataPushPopupBanner.TargetLocation? = null
    // Unlike ApiTarget, every field is required and there are no defaults, so no mask or
    // reflective constructor is needed.
    reader.b()
    while (reader.g()) {
      when (reader.T(options)) {
        -1 -> {
          // A name outside options is consumed along with its value.
          reader.i0()
          reader.j0()
        }

        // An explicit null fails right away. An absent key fails only after the loop, when the
        // object is built. With repeated keys, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw f_2.m(
          "id", "id", reader
        )

        1 -> userId = intAdapter.fromJson(reader) ?: throw f_2.m(
          "userId", "userId", reader
        )

        2 -> link = stringAdapter.fromJson(reader) ?: throw f_2.m(
          "link", "link", reader
        )

        3 -> unpublishDate = dateTimeAdapter.fromJson(reader)
            ?: throw f_2.m(
              "unpublishDate", "unpublishDate", reader
            )

        4 -> targetLocation = targetLocationAdapter.fromJson(reader)
            ?: throw f_2.m(
              "targetLocation", "targetLocation", reader
            )
      }
    }
    reader.e()
    return DataPushPopupBanner(
      id = id ?: throw f_2.g("id", "id", reader),
      userId = userId ?: throw f_2.g("userId", "userId", reader),
      link = link ?: throw f_2.g("link", "link", reader),
      unpublishDate = unpublishDate ?: throw f_2.g(
        "unpublishDate", "unpublishDate", reader
      ),
      targetLocation = targetLocation ?: throw f_2.g(
        "targetLocation", "targetLocation", reader
      )
    )
  }

  override fun toJson(
    writer: C_2,
    value: DataPushPopupBanner?
  ) {
    if (value == null) {
      // Null can only be written through a null-safe wrapper.
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    // All five keys are always written, in this fixed order.
    writer.b()
    writer.h("id")
    stringAdapter.toJson(writer, value.id)
    writer.h("userId")
    intAdapter.toJson(writer, value.userId)
    writer.h("link")
    stringAdapter.toJson(writer, value.link)
    writer.h("unpublishDate")
    dateTimeAdapter.toJson(writer, value.unpublishDate)
    writer.h("targetLocation")
    targetLocationAdapter.toJson(writer, value.targetLocation)
    writer.f()
  }
}
