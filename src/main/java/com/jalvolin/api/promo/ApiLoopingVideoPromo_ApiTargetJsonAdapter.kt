package com.jalvolin.api.promo

import Rh.y_2
import java.lang.reflect.Constructor
import oh.C_2
import oh.K_2
import oh.r_2
import oh.u_2
import oh.w_2
import ph.f_2

class ApiLoopingVideoPromo_ApiTargetJsonAdapter(moshi: K_2) :
  r_2<ApiLoopingVideoPromo.ApiTarget>() {

  /**
   * The index of each name here is the branch number matched in fromJson, so reordering these
   * names means renumbering the branches.
   */
  private val options: u_2 = u_2.a("type", "link", "trackingId")

  private val stringAdapter: r_2<String> = moshi.c(String::class.java, y_2.b, "type")

  private val nullableStringAdapter: r_2<String?> =
    moshi.c(String::class.java, y_2.b, "trackingId")

  /**
   * Caches the reflective constructor lookup; a race between threads only repeats the lookup.
   */
  @Volatile private var constructorRef: Constructor<ApiLoopingVideoPromo.ApiTarget>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ApiLoopingVideoPromo.ApiTarget"})"

  override fun fromJson(reader: w_2): ApiLoopingVideoPromo.ApiTarget {
    var type: String? = null
    var link: String? = null
    var trackingId: String? = null
    // All bits start set. Clearing bit 2 records that trackingId was present, e.g. -1 and
    // 0xFFFFFFFB gives 0xFFFFFFFB (-5).
    var mask0 = -1
    reader.b()
    while (reader.g()) {
      // If a name repeats, the last value read wins.
      when (reader.T(options)) {
        -1 -> {
          // Index -1 is a name not in options; both the name and its value are consumed so the
          // loop can go on.
          reader.i0()
          reader.j0()
        }

        0 -> {
          type =
            stringAdapter.fromJson(reader) ?: throw f_2.m("type", "type", reader)
        }

        1 -> {
          link =
            stringAdapter.fromJson(reader) ?: throw f_2.m("link", "link", reader)
        }

        2 -> {
          trackingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.e()
    // trackingId was present, so the plain three-argument constructor can take it as read.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      return ApiLoopingVideoPromo.ApiTarget(type ?: throw f_2.g("type", "type", reader),
        link ?: throw f_2.g("link", "link", reader), trackingId)
    } else {
      // trackingId was absent. This uses the constructor Kotlin generates for default arguments,
      // whose set mask bits make it use the declared default.
      val localConstructor: Constructor<ApiLoopingVideoPromo.ApiTarget>? =
        this.constructorRef
      val constructor = localConstructor
          ?: ApiLoopingVideoPromo.ApiTarget::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Integer.TYPE,
            f_2.c).also {
            this.constructorRef = it
          }
      return constructor.newInstance(
        type ?: throw f_2.g("type", "type", reader),
        link ?: throw f_2.g("link", "link", reader),
        trackingId, mask0, null)
    }
  }

  override fun toJson(writer: C_2, value: ApiLoopingVideoPromo.ApiTarget?) {
    if (value == null) {
      // All three keys are always written, and trackingId may be written as null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.h("type")
    stringAdapter.toJson(writer, value.type)
    writer.h("link")
    stringAdapter.toJson(writer, value.link)
    writer.h("trackingId")
    nullableStringAdapter.toJson(writer, value.trackingId)
    writer.f()
  }
}
